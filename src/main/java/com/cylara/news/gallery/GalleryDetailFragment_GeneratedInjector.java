/*
 * Hilt entry point installed in the fragment component, through which the component injects
 * GalleryDetailFragment's dependencies.
 */
package com.cylara.news.gallery;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = GalleryDetailFragment.class)
public interface GalleryDetailFragment_GeneratedInjector {
    void inject(GalleryDetailFragment fragment);
}
