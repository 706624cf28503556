/*
 * Covers video playback under Robolectric: the Watch tab with its channel list and guide, channel
 * playback handed on to PIPActivity, the empty Watch state, and article and video pages opened
 * from a feed. The ApiServer's bodies give a config with only a Watch tab, a schedule, one SMIL
 * that names a stream and one that names none. Players are reached through the app's video
 * processor repository and the fragments' player view models, and playing() reads what each one
 * has loaded.
 */
package com.cylara.news.video

import android.content.res.Configuration
import androidx.media3.common.Player
import com.cylara.news.HomeActivity
import com.cylara.news.PIPActivity
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.news.detail.DetailActivity
import com.cylara.news.news.detail.DetailFragment
import com.cylara.news.news.detail.article.ArticleDetailFragment
import com.cylara.news.news.detail.video.VideoDetailFragment
import com.cylara.news.news.items
import com.cylara.news.news.live.WatchFragment
import com.cylara.news.news.tap
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.start.ApiServer
import com.cylara.news.start.clickText
import com.cylara.news.start.composeTexts
import com.cylara.news.start.shown
import com.cylara.news.start.waitFor
import com.nbcuni.nbcots.nbcnewyork.android.R
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Gives the URI of the current media item, or null when there is no player, no item or no local
 * configuration.
 */
fun Player?.playing() = this?.currentMediaItem?.localConfiguration?.uri?.toString()

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val api = ApiServer(bodies = mutableMapOf(
        "apps/config" to """{"tabBarItems":[{"id":5,"title":"Watch","url":"://tab/watch"}]}""",
        "apps/schedule" to """[{"id":"s1","title":"Morning news"}]""",
        "ch.smil" to """<smil><body><video src="https://x/ch.m3u8"/></body></smil>""",
        "bad.smil" to "<smil><body/></smil>"
    )).apply { start() }

    @After
    fun stop() = api.stop()

    private fun watch(page: String): Pair<HomeActivity, WatchFragment> {
        // The key's 5 matches the tab id in the served config. It is set before launch because the
        // Watch page is requested when the tab opens.
        api.bodies["apps/watch/5"] = page
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { home.shown<WatchFragment>()?.view != null }
        return home to home.shown<WatchFragment>()!!
    }

    @Test
    fun theWatchSectionPlaysAChosenChannelWithItsGuideAndContinuesItPictureInPicture() {
        val (home, watch) = watch("""{"data":{"items":[{"type":"video","title":"Clip"},
            {"type":"fast-available-on","channels":[{"title":"Channel","smil":"${api.server.url("/ch.smil")}"}]}]}}""")
        // An exact list: the video item's title, then the channel, then the schedule entry from
        // "apps/schedule".
        waitFor { watch.binding.composeView.composeTexts() == listOf("Clip", "Channel", "Morning news") }
        // The guide's items were saved, then stamped with the save time.
        NbcRoomDatabase.getInstance(home).query("SELECT timestamp FROM fast_guide_items", null).use {
            assertTrue(it.moveToFirst() && it.getLong(0) > 0)
        }
        watch.binding.composeView.clickText("Channel")
        // The processor held by the application-wide repository is the player the Watch page
        // drives.
        val player = AppEntryPoint.get(home).videoProcessorRepository().videoProcessor.get()!!
        waitFor { player.playing() == "https://x/ch.m3u8" }
        // Choosing a channel adds the player fragment under the "watchPlayer" tag.
        assertTrue(watch.childFragmentManager.findFragmentByTag("watchPlayer")!!.isAdded)

        watch.binding.player.performClick()
        // Robolectric only records the started intent, so the test builds PIPActivity from it.
        val pip = Robolectric.buildActivity(PIPActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("https://x/ch.m3u8", pip.viewModel.player.get().playing())
        // The PIP activity's player holds the same stream and is set to play, so playback
        // continues rather than starting paused.
        assertTrue(pip.viewModel.player.get()!!.playWhenReady)
        pip.onPictureInPictureModeChanged(true, Configuration())
        assertTrue(pip.viewModel.playerState.isInPipMode)
    }

    @Test
    fun anEmptyWatchPageShowsTheEmptyState() {
        // An empty JSON object has no data items, so the page shows its empty-state text.
        val (_, watch) = watch("{}")
        waitFor { "No videos to watch yet" in watch.binding.composeView.composeTexts() }
    }

    @Test
    fun anArticleVideoPlaysItsSmilAndVideosListTheFeedsOthers() {
        // A feed in the videos section: a post whose lead video points to ch.smil, a video
        // pointing to bad.smil, and a video with no SMIL.
        api.bodies["top"] = """{"meta":{"section":"videos"},"items":[
            {"type":"post","id":1,"title":"Lead","leadVideo":{"url":"${api.server.url("/ch.smil")}"}},
            {"type":"video","id":2,"title":"V2","smil":"${api.server.url("/bad.smil")}"},{"type":"video","id":3,"title":"V3"}]}"""
        // Replaces the Watch-only config so the News tab's one feed is served from the "top" body.
        api.bodies["apps/config"] = """{"tabBarItems":[{"title":"News","url":"://tab/news","topNavItems":[{"title":"Top","url":"://tab/news?filter=top","feedUrl":"top"}]}]}"""
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { (home.shown<TopNewsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) == 3 }
        // Tapping the first row, the lead post, starts DetailActivity, which the test builds from
        // the recorded intent.
        home.shown<TopNewsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).tap(0)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val pages = detail.shown<DetailFragment>()!!.childFragmentManager
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which is its position
        // here, so "f0" is the lead post.
        waitFor { pages.findFragmentByTag("f0")?.view != null }
        val lead = pages.findFragmentByTag("f0") as ArticleDetailFragment
        (lead.requireView() as android.view.ViewGroup).let { page -> (0 until page.childCount).map { page.getChildAt(it) } }
            .single { it is Button }.performClick()
        waitFor { lead.playerViewModel.player.get().playing() == "https://x/ch.m3u8" }

        // Page 1 is V2, the video whose SMIL names no stream.
        detail.shown<DetailFragment>()!!.binding.viewPager.currentItem = 1
        waitFor { pages.findFragmentByTag("f1")?.view != null }
        val video = pages.findFragmentByTag("f1") as VideoDetailFragment
        // Up next lists the feed's other videos: V3 only, since V2 is the current one and the lead
        // item is a post.
        assertEquals(listOf("V3"), video.binding.upNext.list.items().map { (it as com.cylara.news.model.Article).title })
        // A SMIL that names no video plays nothing.
        video.binding.playerView.performClick()
        // Waiting on the request count, then sleeping and idling once more, gives the bad.smil
        // fetch time to finish before the player is read.
        waitFor { api.server.requestCount >= 4 }
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(video.playerViewModel.player.get().playing())
    }
}
