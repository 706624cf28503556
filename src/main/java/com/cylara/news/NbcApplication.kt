/*
 * Application start-up: after super.onCreate it opens the Room database and starts UAirship. It
 * schedules OngoingNotificationJobService as a periodic job only when the stored preference
 * enables the ongoing notification.
 */
package com.cylara.news

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.ongoingnotification.OngoingNotificationJobService
import com.urbanairship.UAirship
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class NbcApplication : Hilt_NbcApplication() {
    override fun onCreate() {
        super.onCreate()
        // The DAOs' callers reach the database through getInstance() without a context.
        NbcRoomDatabase.getInstance(this)
        UAirship.takeOff(this)
        AppEntryPoint.get(this).preferenceStorage().takeIf { it.isOngoingNotificationEnabled }?.let {
            // onGoingRefreshInterval is in minutes: 30 becomes 1 800 000 ms. Reusing the same job
            // id on each start replaces the earlier schedule instead of adding another, and the
            // platform raises periods under 15 minutes to that minimum.
            getSystemService(JobScheduler::class.java).schedule(JobInfo.Builder(OngoingNotificationJobService.NOTIFICATION_ID,
                ComponentName(this, OngoingNotificationJobService::class.java)).setPeriodic(it.onGoingRefreshInterval * 60_000L).build())
        }
    }
}
