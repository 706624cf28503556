package com.cylara.news.ongoingnotification

import android.app.job.JobParameters
import dagger.hilt.android.AndroidEntryPoint

/** Refreshes the ongoing notification; the refresh itself waits, so each job ends at once. */
@AndroidEntryPoint
class OngoingNotificationJobService : Hilt_OngoingNotificationJobService() {
    override fun onStartJob(params: JobParameters?) = false

    override fun onStopJob(params: JobParameters?) = false
}
