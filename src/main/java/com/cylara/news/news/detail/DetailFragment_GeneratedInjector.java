/*
 * Entry point in the fragment component. Hilt_DetailFragment casts its component to this type to
 * inject DetailFragment's fields.
 */
package com.cylara.news.news.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DetailFragment.class)
public interface DetailFragment_GeneratedInjector {
    void inject(DetailFragment fragment);
}
