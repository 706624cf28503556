// Stand-in for the device's Play services location provider and settings check, which Robolectric
// lacks: a LocationServices shadow (a test's @Config names it) over Robolectric's LocationManager.
package com.cylara.news.device

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
object FusedLocationStandIn {
    @JvmStatic @Implementation
    fun getSettingsClient(context: Context) = getFusedLocationProviderClient(context) as SettingsClient

    @JvmStatic @Implementation
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
        val manager = context.getSystemService(LocationManager::class.java)
        val types = arrayOf(SettingsClient::class.java, FusedLocationProviderClient::class.java)
        // Play services' getCurrentLocation takes a fresh fix, where this stub answers the last
        // known GPS location, and a failed settings check there is a resolvable
        // RESOLUTION_REQUIRED error, not RESULT_CANCELED.
        return Proxy.newProxyInstance(javaClass.classLoader, types) { _, method, args ->
            when (method.name) {
                "checkLocationSettings" -> if (manager.isLocationEnabled) {
                    Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                } else {
                    Tasks.forException(ApiException(Status.RESULT_CANCELED))
                }
                "getCurrentLocation" -> Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                else -> Tasks.forResult(manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f) {
                    val result = LocationResult.create(listOf(it))
                    (args[1] as PendingIntent).send(context, 0, Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", result))
                })
            }
        } as FusedLocationProviderClient
    }
}
