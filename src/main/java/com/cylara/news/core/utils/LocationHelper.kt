/*
 * Answers two separate checks, whether coarse location permission is granted and whether the
 * context's isLocationEnabled extension reports true; neither asks for anything.
 */
package com.cylara.news.core.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.cylara.news.extension.isLocationEnabled

object LocationHelper {
    fun isPermissionGranted(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isLocationEnabled(context: Context) = context.isLocationEnabled()
}
