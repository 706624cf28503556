package com.cylara.news.extension

import android.content.Context
import android.content.res.Configuration
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

fun Context.isNightMode() =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun Context.isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.isTablet() = resources.configuration.smallestScreenWidthDp >= 600

/** Wide enough (840dp, the expanded window class) to show a drawer beside the content. */
fun Context.isLargeScreen() = resources.configuration.screenWidthDp >= 840

/** Whether the device's location is switched on, the state GpsLocationReceiver keeps up to date. */
fun Context.isLocationEnabled() =
    LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager)
