package com.cylara.news.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services' fused location provider and its location settings check on
 * the device, which Robolectric lacks: a shadow of LocationServices (robolectric.properties
 * registers it for every run) whose clients answer from the device's LocationManager, whose
 * location and switch Robolectric's ShadowLocationManager sets. Updates asked for with a
 * PendingIntent are sent with the location result as the provider sends them.
 */
@Implements(LocationServices.class)
public class FusedLocationStandIn {
    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return (SettingsClient) client(context);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return (FusedLocationProviderClient) client(context);
    }

    private static Object client(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        return Proxy.newProxyInstance(FusedLocationStandIn.class.getClassLoader(),
                new Class<?>[] {SettingsClient.class, FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "checkLocationSettings":
                            return manager.isLocationEnabled()
                                    ? Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                                    : Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
                        case "getCurrentLocation":
                            return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        case "requestLocationUpdates":
                            PendingIntent updates = (PendingIntent) args[1];
                            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, location -> {
                                try {
                                    updates.send(context, 0, new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                                            LocationResult.create(List.of(location))));
                                } catch (PendingIntent.CanceledException ignored) {
                                }
                            }, Looper.getMainLooper());
                            return Tasks.forResult(null);
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
