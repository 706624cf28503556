/*
 * Base class that NbcApplication extends to take part in Hilt. It owns the manager of the app's
 * singleton component and answers both componentManager() and generatedComponent() from it. Both
 * are final, so subclasses cannot swap the manager, and every caller asking the application for
 * its component gets the one instance that manager holds.
 */
package com.cylara.news;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_NbcApplication extends Application implements GeneratedComponentManagerHolder {
    // The component is built on first use, from the application context.
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new DaggerNbcApplication_HiltComponents_SingletonC(this));

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
