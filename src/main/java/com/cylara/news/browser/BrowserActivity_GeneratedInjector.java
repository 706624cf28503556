/*
 * Entry point that Hilt installs in the activity component; casting that component to this
 * interface and calling inject fills BrowserActivity's injected members, as Hilt_BrowserActivity$1
 * does.
 */
package com.cylara.news.browser;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = BrowserActivity.class)
public interface BrowserActivity_GeneratedInjector {
    void inject(BrowserActivity browserActivity);
}
