/*
 * Starts two app services directly under Robolectric against an ApiServer that marks onboarding as
 * done: the home-screen widget's view factory and the ongoing-notification job service. Requests
 * to the server and the shadowed NotificationManager and JobScheduler are read back to check what
 * each service did.
 */
package com.cylara.news.start

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import com.cylara.news.appwidget.news.NewsWidgetRemoteViewsService
import com.cylara.news.ongoingnotification.OngoingNotificationJobService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val api = ApiServer().apply { start() }

    @After
    fun stop() = api.stop()

    @Test
    fun widgetListsTheHeadlinesOfTheFirstFeed() {
        val service = Robolectric.buildService(NewsWidgetRemoteViewsService::class.java).create().get()
        val factory = service.onGetViewFactory(Intent())
        factory.onDataSetChanged()
        // The default feed holds one post and one module, so a count of 1 shows that only the post
        // became a row.
        assertEquals(1, factory.count)
        // takeRequest blocks for each request in arrival order; the second one must be the first
        // top nav item's feed.
        assertEquals("/apps/feeds/top", api.server.run { takeRequest(); takeRequest().path })
    }

    @Test
    fun ongoingNotificationFollowsTheSetting() {
        val service = Robolectric.buildService(OngoingNotificationJobService::class.java).create().get()
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        // Creating the service leaves exactly one pending job, repeating every 1800000 ms, which
        // is 30 minutes.
        assertEquals(1800000L, service.getSystemService(JobScheduler::class.java).allPendingJobs.single().intervalMillis)
        service.onStartJob(null)
        // With the setting on, a run posts a single notification flagged as ongoing.
        assertTrue(notifications.allNotifications.single().flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        service.preferenceStorage.isOngoingNotificationEnabled = false
        service.onStartJob(null)
        // Once the setting is off, the next run removes that notification and posts none.
        assertEquals(0, notifications.allNotifications.size)
    }
}
