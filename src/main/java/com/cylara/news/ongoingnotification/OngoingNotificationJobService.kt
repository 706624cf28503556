/*
 * Posts or removes the ongoing notification each time the job runs, depending on the stored
 * setting, and every run finishes at once.
 */
package com.cylara.news.ongoingnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobParameters
import androidx.core.app.NotificationCompat
import com.cylara.news.PreferenceStorage
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Shows the ongoing notification with the stored current condition while the setting is on. */
@AndroidEntryPoint
class OngoingNotificationJobService : Hilt_OngoingNotificationJobService() {
    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    override fun onStartJob(params: JobParameters?): Boolean {
        val manager = getSystemService(NotificationManager::class.java)
        if (!preferenceStorage.isOngoingNotificationEnabled) {
            // Turning the setting off removes a notification posted by an earlier run, because
            // posting and cancelling share NOTIFICATION_ID.
            manager.cancel(NOTIFICATION_ID)
            return false
        }
        manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        manager.notify(NOTIFICATION_ID, NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_article)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(preferenceStorage.currentConditionMode)
            .setOngoing(true)
            .build())
        // All the work is done synchronously, so returning false ends the job now.
        return false
    }

    /**
     * False, so a stopped run is not rescheduled.
     */
    override fun onStopJob(params: JobParameters?) = false

    companion object {
        const val CHANNEL = "ongoing"
        const val NOTIFICATION_ID = 341
    }
}
