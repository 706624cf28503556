/*
 * Entry point installed in the fragment component. Hilt_NewsFragment casts its component to this
 * type and calls inject to fill NewsFragment's fields.
 */
package com.cylara.news.news;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = NewsFragment.class)
public interface NewsFragment_GeneratedInjector {
    void inject(NewsFragment fragment);
}
