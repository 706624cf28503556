/*
 * Location helper around the fused location and settings clients. It checks the device's location
 * settings against one shared LocationRequest and fetches a single high-accuracy fix for a
 * handler. Once settings pass, it starts background updates to a PendingIntent. It also registers
 * a receiver that is given the locationEnabled state. LocationUpdatesBroadcastReceiver takes
 * delivered location results and copies the newest fix onto every stored location flagged isGps.
 */
package com.cylara.news.alerts

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.callbacks.DispatchLambda
import app.callbacks.ServiceFactory
import app.dispatch.LambdaDispatcher
import com.cylara.news.GpsLocationReceiver
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.viewmodel.CurrentLocationHandler
import com.cylara.news.viewmodel.LocationSettingsController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.concurrent.thread

@Suppress("UNCHECKED_CAST")
@SuppressLint("MissingPermission")
class WeatherLocationUpdateUtils(private val context: Context) {
    /**
     * Each dependency below is a lazy value made on first access and reused by every later call on
     * this instance, and each is cast to its real type where used.
     */
    private val request by lazy(LambdaDispatcher(11, this))
    private val pendingIntent by lazy(AlertDependencyFactory(context, 0))
    private val client by lazy(AlertDependencyFactory(context, 1))
    private val gpsReceiver by lazy(ServiceFactory(16))
    private val gpsFilter by lazy(ServiceFactory(17))
    private val enabledState by lazy(AlertDependencyFactory(context, 4))
    /**
     * registerGpsReceiver hands this same state object to the receiver, so the receiver and anyone
     * reading locationEnabled share one value.
     */
    val locationEnabled get() = enabledState as MutableState<Boolean>

    /**
     * Only success gets a listener, so when settings do not satisfy the request the callbacks of
     * both checkLocationSettings overloads never run.
     */
    private fun checkSettings() = LocationServices.getSettingsClient(context)
        .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request as LocationRequest).build())

    fun checkLocationSettings(controller: LocationSettingsController) {
        checkSettings().addOnSuccessListener { DispatchLambda(4, controller)(it) }
    }

    fun checkLocationSettings(onSatisfied: () -> Unit) {
        checkSettings().addOnSuccessListener { DispatchLambda(23, onSatisfied)(it) }
    }

    /**
     * A fresh CancellationTokenSource per call; the callback is given the same source, so each
     * request is tied to its own token.
     */
    fun requestCurrentLocation(handler: CurrentLocationHandler) {
        val source = CancellationTokenSource()
        val callback = LocationResultCallback(handler, source)
        (client as FusedLocationProviderClient).getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, source.token)
            .addOnSuccessListener { callback(it) }
    }

    /**
     * Updates start only once settings pass; asking again with the same PendingIntent replaces the
     * earlier request instead of adding a second.
     */
    fun startLocationUpdates() = checkLocationSettings {
        (client as FusedLocationProviderClient).requestLocationUpdates(request as LocationRequest, pendingIntent as PendingIntent)
    }

    fun registerGpsReceiver() {
        (gpsReceiver as GpsLocationReceiver).locationEnabled = locationEnabled
        ContextCompat.registerReceiver(context, gpsReceiver as BroadcastReceiver, gpsFilter as IntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, so
     * calls must pair one-to-one with registerGpsReceiver.
     */
    fun unregisterGpsReceiver() = context.unregisterReceiver(gpsReceiver as BroadcastReceiver)
}

class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Intents without a location result yield null and are dropped; lastLocation is the newest
        // fix in the batch.
        val fix = LocationResult.extractResult(intent)?.lastLocation ?: return
        val dao = NbcRoomDatabase.getInstance(context).locationDao()
        // goAsync keeps the broadcast open past onReceive so the database work can run on a
        // background thread; finish() then releases it.
        val result = goAsync()
        thread {
            // Only rows with isGps true get the new coordinates and are written back; with none,
            // insertAll receives an empty list.
            dao.insertAll(dao.getAll().filter { it.isGps }.onEach { it.latitude = fix.latitude; it.longitude = fix.longitude })
            result.finish()
        }
    }
}
