/*
 * A Hilt entry point in the service component through which NewsWidgetRemoteViewsService receives
 * its configUtils and newsRepository fields.
 */
package com.cylara.news.appwidget.news;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = NewsWidgetRemoteViewsService.class)
public interface NewsWidgetRemoteViewsService_GeneratedInjector {
    void inject(NewsWidgetRemoteViewsService service);
}
