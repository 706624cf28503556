/*
 * Robolectric tests of analytics. They run against a local ApiServer that is started for each test
 * instance and stopped after each test. Adobe hits are read directly from EventHub.m's event list.
 * One test switches news tabs and checks the page view, the action after it, and the visitor id on
 * every hit. Another checks that the media tracker sees play then pause from the PIP player. The
 * third serves a config containing a modal and checks the texts the sunset screen shows.
 */
package com.cylara.news.analytics

import android.content.Intent
import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.cylara.news.HomeActivity
import com.cylara.news.PIPActivity
import com.cylara.news.SunsetActivity
import com.cylara.news.analytics.adobe.AdobeAnalyticsManager
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.news.NewsFragment
import com.cylara.news.network.model.Video
import com.cylara.news.start.ApiServer
import com.cylara.news.start.composeTexts
import com.cylara.news.start.shown
import com.cylara.news.start.waitFor
import com.nbcuni.nbcots.nbcnewyork.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val api = ApiServer().apply { start() }

    @After
    fun stop() = api.stop()

    /** The context data of the Adobe hits sent so far, page views and actions alike. */
    private fun hits() = EventHub.m.events.toList().mapNotNull { it.eventData?.get("contextdata") as Map<*, *>? }

    @Test
    fun tabsSendPageViewsWhoseContextTheActionsAfterCarry() {
        // Drops hits left by earlier tests, so the waits below only match hits from this launch.
        EventHub.m.events.clear()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { home.shown<NewsFragment>()?.view != null }
        val news = home.shown<NewsFragment>()!!
        // Pager index 1 is the Latest tab, which should produce the Latest page view.
        news.binding.newsPager.currentItem = 1
        waitFor { hits().any { it["nbcuots.pagename"] == "Latest" } }
        news.onClick(home.findViewById(R.id.discoverIcon))
        // The later action is told apart from the page view because it has a template key while
        // its content title is the Latest page.
        waitFor { hits().any { it["nbcuots.contenttitle"] == "Latest" && it["nbcuots.template"] != null } }
        val visitor = news.preferenceStorage.visitorId!!
        // Every hit, page views and actions alike, must carry the visitor id saved in preferences.
        assertTrue(hits().all { it["nbcuots.scvisitorid"] == visitor })
    }

    @Test
    fun theMediaTrackerHearsThePlayerStartAndPause() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PIPActivity::class.java).putExtra(PIPActivity.ARG_VIDEO, Video(url = "https://x/v.mp4"))
        val pip = Robolectric.buildActivity(PIPActivity::class.java, intent).setup().get()
        // Only pause is called here, so the expected list implies that setup alone started
        // playback.
        pip.viewModel.player.get()!!.pause()
        // single() fails the test if more than one analytics kit is registered.
        val adobe = AppEntryPoint.get(pip).analyticsManager().kits.single() as AdobeAnalyticsManager
        assertEquals(listOf("play", "pause"), adobe.mediaTracker.events)
    }

    @Test
    fun aServedSunsetOpensItsModal() {
        // No tab bar items, but a modal, which should make Home start the sunset screen.
        api.bodies["apps/config"] = """{"tabBarItems":[],"modal":{"title":"Goodbye","description":"This app retires soon","buttonTitle":"OK"}}"""
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val sunset = Robolectric.buildActivity(SunsetActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Reads the texts of the first composed child of the content view, in the order title,
        // description, button.
        assertEquals(listOf("Goodbye", "This app retires soon", "OK"), sunset.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).composeTexts())
    }
}
