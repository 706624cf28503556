/*
 * Listener registered by Hilt_BrowserActivity's constructor that performs member injection when
 * the activity's context becomes available, which ComponentActivity signals before onCreate runs.
 */
package com.cylara.news.browser;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BrowserActivity$1 implements OnContextAvailableListener {
    public final Hilt_BrowserActivity hiltActivity;

    public Hilt_BrowserActivity$1(Hilt_BrowserActivity hiltActivity) {
        this.hiltActivity = hiltActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_BrowserActivity hiltActivity = this.hiltActivity;
        // The flag lives on the activity, so injection runs only once however many times the
        // context becomes available.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((BrowserActivity_GeneratedInjector) hiltActivity.generatedComponent()).inject((BrowserActivity) hiltActivity);
        }
    }
}
