/*
 * Builds one of five location- or preference-related objects on demand, chosen by the integer
 * given at construction, so a single Function0 class can back several lazily created values.
 * Nothing is cached in this class, so a caller that needs one shared instance must keep what
 * invoke() returns.
 */
package com.cylara.news.alerts;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.preference.PreferenceManager;

import com.google.android.gms.location.LocationServices;
import com.cylara.news.extension.ContextExtensionsKt;

import kotlin.jvm.functions.Function0;

public final class AlertDependencyFactory implements Function0 {
    // Selects which object invoke() builds
    public final int type;
    public final Context context;

    public AlertDependencyFactory(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.context;
        switch (this.type) {
            case 0: {
                // PendingIntents are matched by component, action and request code, so code that
                // cancels or replaces this one must build the same intent and use the same request
                // code.
                Intent intent = new Intent(context, LocationUpdatesBroadcastReceiver.class);
                intent.setAction("com.cylara.news.weather.backgroundlocationupdates.action.PROCESS_UPDATES");
                // FLAG_MUTABLE | FLAG_UPDATE_CURRENT
                return PendingIntent.getBroadcast(context, 341, intent, 167772160);
            }
            case 1: {
                return LocationServices.getFusedLocationProviderClient(context);
            }
            case 2: {
                // Mode 0 is Context.MODE_PRIVATE, and the file is named by the app_name string
                // resource, so these preferences are separate from the default ones returned for
                // type 3.
                return context.getApplicationContext().getSharedPreferences(context.getString(tv.freewheel.ad.R.string.app_name), 0);
            }
            case 3:
                return PreferenceManager.getDefaultSharedPreferences(context);
            default:
                // Any type other than 0 to 3 yields Compose state seeded with the current
                // location-enabled check; with structural equality, writing an equal Boolean does
                // not notify readers.
                return SnapshotStateKt.mutableStateOf(ContextExtensionsKt.isLocationEnabled(context), SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
