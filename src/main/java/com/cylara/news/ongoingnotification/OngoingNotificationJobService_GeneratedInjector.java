/*
 * Declares an entry point installed in the service component, through which Hilt can fill an
 * OngoingNotificationJobService's @Inject fields, such as its preference storage.
 */
package com.cylara.news.ongoingnotification;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = OngoingNotificationJobService.class)
public interface OngoingNotificationJobService_GeneratedInjector {
    void inject(OngoingNotificationJobService service);
}
