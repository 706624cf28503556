/*
 * Base job service that injects its dependencies through Hilt the first time onCreate runs. The
 * component manager is created lazily and then reused. generatedComponent reads the component from
 * that manager, and onCreate casts the component to the service's injector before handing off to
 * JobService.
 */
package com.cylara.news.ongoingnotification;

import android.app.job.JobService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_OngoingNotificationJobService extends JobService implements GeneratedComponentManagerHolder {
    public final Object lock = new Object();
    public boolean injected = false;
    /**
     * volatile so that a thread skipping the lock still sees a fully built manager.
     */
    public volatile ServiceComponentManager componentManager;

    @Override
    public final ServiceComponentManager componentManager() {
        // double-checked lazy creation of the component manager
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The flag stops a repeated onCreate from injecting twice, and injection finishes before
        // super.onCreate runs.
        if (!injected) {
            injected = true;
            ((OngoingNotificationJobService_GeneratedInjector) generatedComponent()).inject((OngoingNotificationJobService) this);
        }
        super.onCreate();
    }
}
