/*
 * Turns inbox messages into AlertMessage items for the alerts screen. It also tracks the newest
 * message time, which decides the alerts tab badge.
 */
package com.cylara.news.news.alertinbox

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks.DispatchLambda
import com.cylara.news.PreferenceStorage
import com.cylara.news.news.ui.model.AlertMessage
import com.urbanairship.messagecenter.MessageCenter

class AlertInboxViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context get() = getApplication()
    val alerts = MutableLiveData<List<AlertMessage>>()

    fun load() {
        val toAlert = DispatchLambda(9, this)
        // Each call replaces the whole list with one item per inbox message, in inbox order.
        alerts.value = MessageCenter.shared().inbox.messages.map { toAlert(it) as AlertMessage }
    }
}

interface AlertInboxListener {
    fun onAlertClicked(alert: AlertMessage) {}
}

object AlertsInboxUtils {
    @Volatile
    private var latestAlertTime = 0L

    /** A message sent after the last visit to the alerts tab shows the badge. */
    fun isVisible(preferenceStorage: PreferenceStorage) = latestAlertTime > preferenceStorage.lastVisitedAlertsTabTime

    suspend fun loadAlerts(context: Context, preferenceStorage: PreferenceStorage) {
        // An empty inbox resets it to 0. For example, a newest value of 2000 against a last visit
        // of 1500 makes isVisible true.
        latestAlertTime = MessageCenter.shared().inbox.messages.maxOfOrNull { it.d.time } ?: 0L
    }
}
