/*
 * Hilt base for BrowserFragment that wraps the host context so injection and inflated views see
 * the fragment's component. The wrapper and the get-context-fix flag are created together on the
 * first attach, and member injection runs once in whichever onAttach overload the framework calls.
 * onGetLayoutInflater hands out an inflater with a wrapped context, and the view-model factory is
 * replaced with Hilt's fragment factory. Reattaching to a different activity fails a state check,
 * so the fragment must not be retained.
 */
package com.cylara.news.browser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cylara.news.NbcFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import kotlin.jvm.functions.Function3;

public abstract class Hilt_BrowserFragment<T extends ViewBinding> extends NbcFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * Created once from the first attached context and reused afterwards, even after detach.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read from the host context when the wrapper is created; while false, getContext() returns
     * null whenever the framework's own context is null.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_BrowserFragment(Function3 function3) {
        super(function3);
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach and with the context fix, returns null like a plain fragment; otherwise
        // returns the wrapper, which after detach is still the earlier wrapper when the disable flag
        // is set.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Only reached with a non-null framework context: getContext() returns early when it
            // is null and the flag, which is set only here, is still false.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // The check passes on the first attach, when no wrapper exists yet, or when the wrapper's
        // activity is the one attaching now; a second attach to another activity fails with the
        // message below.
        if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((BrowserFragment_GeneratedInjector) generatedComponent()).inject((BrowserFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this overload makes no same-activity check.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((BrowserFragment_GeneratedInjector) generatedComponent()).inject((BrowserFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning keeps the inflater's settings but swaps in a wrapped context, so views this
        // fragment inflates get a context tied to its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Same double-checked lazy creation as the activity's component manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one passed in here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
