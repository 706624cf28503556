/*
 * Hilt entry point installed in the activity component, through which the component injects
 * GalleryActivity's dependencies.
 */
package com.cylara.news.gallery;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = GalleryActivity.class)
public interface GalleryActivity_GeneratedInjector {
    void inject(GalleryActivity activity);
}
