/*
 * Activity-component entry point whose inject method fills HomeActivity's injected members;
 * @OriginatingElement records HomeActivity as the class it belongs to.
 */
package com.cylara.news;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = HomeActivity.class)
public interface HomeActivity_GeneratedInjector {
    void inject(HomeActivity activity);
}
