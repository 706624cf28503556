/*
 * Hilt base for the widget's RemoteViewsService. It creates its service component lazily on first
 * use. It injects the concrete NewsWidgetRemoteViewsService once, in onCreate, before the
 * framework's onCreate runs, so injected fields are filled before super.onCreate() and every later
 * callback.
 */
package com.cylara.news.appwidget.news;

import android.widget.RemoteViewsService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_NewsWidgetRemoteViewsService extends RemoteViewsService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built manager, and the second check under the lock stops two threads from each creating
        // one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // android.app.Service
    public final void onCreate() {
        // The flag limits injection to one time even if onCreate runs again on the same instance.
        if (!this.injected) {
            this.injected = true;
            ((NewsWidgetRemoteViewsService_GeneratedInjector) generatedComponent()).inject((NewsWidgetRemoteViewsService) this);
        }
        super.onCreate();
    }
}
