/*
 * Entry point in the activity component. Hilt_DetailActivity casts its component to this type so
 * inject can fill DetailActivity's fields.
 */
package com.cylara.news.news.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = DetailActivity.class)
public interface DetailActivity_GeneratedInjector {
    void inject(DetailActivity activity);
}
