/*
 * Hilt base for BrowserActivity. Injection comes from the listener registered in the constructor,
 * and the activity component is created lazily on first use and then reused. When the application
 * is itself a Hilt component manager, onCreate takes the saved-state handle holder from the
 * component, and onDestroy clears it. View models made through the Hilt factory therefore receive
 * the extras of the current activity.
 */
package com.cylara.news.browser;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.cylara.news.NbcActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_BrowserActivity extends NbcActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_BrowserActivity() {
        // Registering in the constructor is what lets injection finish before any subclass
        // onCreate code reads injected fields.
        addOnContextAvailableListener(new Hilt_BrowserActivity$1(this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // Same double-checked pattern: volatile read outside the lock, re-check inside it.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework default so view models declared for Hilt come from the component;
        // the default factory is passed in for all others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the application is not a component manager, the holder stays null, which onDestroy
        // checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so it is given this activity's default
            // ones.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when onCreate skipped the holder setup.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
