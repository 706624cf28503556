/*
 * On each broadcast, stores whether location is enabled into the Compose state its owner assigns.
 * While that state is null, the broadcast has no effect.
 */
package com.cylara.news

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.cylara.news.extension.isLocationEnabled

class GpsLocationReceiver : BroadcastReceiver() {
    var locationEnabled: MutableState<Boolean>? = null

    override fun onReceive(context: Context, intent: Intent) {
        locationEnabled?.value = context.isLocationEnabled()
    }
}
