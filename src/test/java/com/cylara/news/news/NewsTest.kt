/*
 * Robolectric end-to-end tests of the news screens against a local ApiServer preset with SECTIONS
 * as apps/config. With that config, Home shows a News section with Top, Latest and Alerts tabs,
 * and a Video section. The helpers launch HomeActivity and wait for NewsFragment's view, wait
 * until a fragment's RecyclerView has a given number of children, and tap rows with a down and an
 * up touch event. Tests set extra response bodies or failing paths before launching. They then
 * drive the UI and follow each started activity by building it from the intent Home recorded.
 */
package com.cylara.news.news

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.HomeActivity
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.browser.BrowserActivity
import com.cylara.news.gallery.GalleryActivity
import com.cylara.news.gallery.GalleryDetailFragment
import com.cylara.news.model.Article
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.news.alertinbox.AlertInboxFragment
import com.cylara.news.news.detail.DetailActivity
import com.cylara.news.news.detail.DetailFragment
import com.cylara.news.news.latest.LatestNewsFragment
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.news.videohub.VideoHubFragment
import com.cylara.news.start.ApiServer
import com.cylara.news.start.find
import com.cylara.news.start.shown
import com.cylara.news.start.waitFor
import com.cylara.news.ui.model.GoogleAd
import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nbcuni.nbcots.nbcnewyork.android.R
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import android.graphics.Rect
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * News tabs are Top at index 0, Latest at 1 and Alerts at 2. Alerts has no feedUrl. Each feedUrl
 * is the path that tests fill in through api.bodies.
 */
const val SECTIONS = """{"tabBarItems":[{"title":"News","url":"://tab/news","topNavItems":[
 {"title":"Top","url":"://tab/news?filter=top","feedUrl":"top"},{"title":"Latest","url":"://tab/news?filter=latest","feedUrl":"latest"},
 {"title":"Alerts","url":"://tab/news?filter=alerts"}]},
 {"title":"Video","url":"://tab/video","topNavItems":[{"title":"Videos","url":"://tab/video?filter=video","feedUrl":"videos"}]}]}"""

/** Taps the row at [position] as a finger would. */
fun RecyclerView.tap(position: Int) {
    // Throws if the row at that position is not laid out.
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Down then up at the row's center, with the same time stamp, makes a click.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, it, row.width / 2f, row.height / 2f, 0))
    }
}

/**
 * Returns the items submitted to the adapter, not the views on screen.
 */
fun RecyclerView.items() = (adapter as NewsFeedAdapter).differ.currentList

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private val api = ApiServer(bodies = mutableMapOf("apps/config" to SECTIONS)).apply { start() }

    @After
    fun stop() = api.stop()

    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        .also { c -> waitFor { news(c.get())?.view != null } }

    private fun news(activity: HomeActivity) = activity.shown<NewsFragment>()

    private fun list(activity: HomeActivity, type: Class<out androidx.fragment.app.Fragment>, count: Int): RecyclerView {
        // Queried again on each check, because the fragment and its view can change while waiting.
        val rows = { activity.supportFragmentManager.find(type)?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // Matches only once exactly count rows are laid out.
        waitFor { rows()?.childCount == count }
        return rows()!!
    }

    @Test
    fun theSectionBarOpensEachSectionWithItsTabs() {
        val activity = launch().get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.sections)
        assertEquals(listOf("News", "Video"), bar.menu.children.map { it.title.toString() }.toList())
        // Picks Video. News has id 0, as the check after the back press expects.
        bar.selectedItemId = 1
        waitFor { news(activity)?.arguments?.getParcelable<TabBarItem>("args")?.title == "Video" }
        list(activity, VideoHubFragment::class.java, 1)
        // Back from a later section returns to the first.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { news(activity)?.arguments?.getParcelable<TabBarItem>("args")?.title == "News" && bar.selectedItemId == 0 }
    }

    @Test
    @Config(qualifiers = "w900dp")
    fun aResizeOpensTheLargeScreenDrawerAgain() {
        val controller = launch()
        val drawer = news(controller.get())!!.binding.navMenuContainer!!
        // computeScroll steps the drawer's animation, which does not advance by itself here.
        waitFor { drawer.computeScroll(); drawer.isOpen }
        drawer.closeDrawer(GravityCompat.START, false)
        // After being closed without animation, the same drawer must open again after a
        // configuration change.
        controller.configurationChange()
        waitFor { drawer.computeScroll(); drawer.isOpen }
    }

    @Test
    fun aLinkSelectsTheTabItNamesInTheRunningHome() {
        val controller = launch(Intent(Intent.ACTION_VIEW, Uri.parse("cylara://tab/latest")))
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // Home relaunches itself single-top with the link. Delivering that intent must move the
        // pager to Latest.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        controller.newIntent(next)
        waitFor { news(controller.get())!!.binding.newsPager.currentItem == 1 }
    }

    @Test
    fun anArticleLinkOpensTheFetchedArticle() {
        api.bodies["apps/articles/42"] = """{"type":"post","id":42,"title":"Linked"}"""
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("cylara://article/42"))).setup().get()
        val intent = shadowOf(home).nextStartedActivity
        // The detail intent is flagged as coming from a deep link.
        assertTrue(intent.getBooleanExtra(DetailFragment.IS_DEEPLINK, false))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        val fragment = detail.shown<DetailFragment>()!!
        // The pager holds only the fetched article.
        waitFor { fragment.binding.viewPager.adapter?.itemCount == 1 && fragment.article?.title == "Linked" }
    }

    @Test
    fun latestCarriesHeadersAcrossItemsAndSpacesAdsNotFollowedByAHeader() {
        // Five rows are expected: header Local, a post, ads u1 and u2, and header Sports.
        api.bodies["latest"] = """{"items":[{"type":"header","title":"Local"},{"type":"post","id":1,"title":"A"},
            {"type":"advertisement","adUnitId":"u1"},{"type":"advertisement","adUnitId":"u2"},{"type":"header","title":"Sports"}]}"""
        val activity = launch().get()
        news(activity)!!.binding.newsPager.currentItem = 1
        val rows = list(activity, LatestNewsFragment::class.java, 5)
        val items = rows.items()
        assertEquals(SectionHeader("Local"), items[0])
        // The post takes its eyebrow from the header before it.
        assertEquals("Local", (items[1] as Article).eyebrow)
        assertEquals(GoogleAd("u1"), items[2])
        // Asks the first item decoration for the bottom offsets of the two ad rows.
        val bottoms = listOf(2, 3).map { position ->
            Rect().also { rows.getItemDecorationAt(0).getItemOffsets(it, rows.findViewHolderForAdapterPosition(position)!!.itemView, rows, RecyclerView.State()) }.bottom
        }
        // Ad u1 is followed by another ad, so it gets bottom space. Ad u2 is followed by a header,
        // so it gets none.
        assertTrue(bottoms[0] > 0)
        assertEquals(0, bottoms[1])
    }

    @Test
    fun alertsShowTheBadgeAndATapReadsAndOpensTheAlert() {
        val inbox = MessageCenter.shared().inbox
        inbox.setMessages(listOf(Message("m1", "Storm", Date(), mapOf("url" to "cylara://article/7"))))
        val activity = launch().get()
        val tabs = news(activity)!!.binding.appbarLayout.tabs
        // The unread message shows a badge on the Alerts tab.
        waitFor { tabs.getTabAt(2)!!.badge?.isVisible == true }
        tabs.getTabAt(2)!!.view.performClick()
        // Opening the Alerts tab hides the badge.
        assertFalse(tabs.getTabAt(2)!!.badge!!.isVisible)
        tabs.getTabAt(0)!!.view.performClick()
        // A newer message put first shows the badge again after returning to Top.
        inbox.setMessages(listOf(Message("m2", "Flood", Date(System.currentTimeMillis() + 1000))) + inbox.messages)
        waitFor { tabs.getTabAt(2)!!.badge?.isVisible == true }

        tabs.getTabAt(2)!!.view.performClick()
        waitFor { activity.shown<AlertInboxFragment>()?.view != null }
        val rows = (activity.shown<AlertInboxFragment>()!!.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        // Child 1 is m1, which is listed after the newer m2.
        rows.getChildAt(1).performClick()
        assertTrue(inbox.getMessage("m1")!!.X)
        // Tapping the message opens the URL from its extras.
        assertEquals("cylara://article/7", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theDetailPagerPagesTheFeedSharesAndResizesTheVisiblePage() {
        api.bodies["top"] = """{"meta":{"section":"top"},"items":[{"type":"post","id":1,"title":"A"},{"type":"post","id":2,"title":"B","url":"https://x/b"},
            {"type":"post","id":3,"title":"C","networkObjectId":"n3","shareUrl":"https://x/share/c"},{"type":"gallery","id":4,"title":"G"}]}"""
        val home = launch().get()
        // Taps B, the second of the four feed items.
        list(home, TopNewsFragment::class.java, 4).tap(1)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val fragment = detail.shown<DetailFragment>()!!
        waitFor { fragment.binding.viewPager.currentItem == 1 }
        // Four feed items give three pages, and the pager opens on the tapped one.
        assertEquals(3, fragment.binding.viewPager.adapter!!.itemCount)
        fragment.binding.viewPager.currentItem = 2
        // Moving to page 2, item C, logs a PAGE_SWIPE action.
        waitFor { EventHub.m.events.any { it.eventData?.get("action") == "PAGE_SWIPE" } }
        fragment.binding.share.performClick()
        // The share chooser wraps an intent whose text is C's shareUrl.
        assertEquals("https://x/share/c", shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        val size = fragment.preferenceStorage.textSize
        fragment.binding.resetSize.performClick()
        // FragmentStateAdapter tags each page fragment "f" plus its item id, so "f2" is the page
        // just shown.
        val page = fragment.childFragmentManager.findFragmentByTag("f2")!!.requireView() as android.view.ViewGroup
        // The page's WebView zoom must follow the text size stored after the reset.
        assertEquals(fragment.preferenceStorage.textSize, page.children.filterIsInstance<WebView>().single().settings.textZoom)
        // The reset must have changed the stored size.
        assertTrue(size != fragment.preferenceStorage.textSize)
        fragment.binding.closeButton.performClick()
        waitFor { detail.isFinishing }
    }

    @Test
    fun galleriesAndExternalLinksOpenTheirOwnScreens() {
        api.bodies["top"] = """{"items":[{"type":"gallery","id":1,"title":"G","slides":[{"imageUrl":"https://x/1.png"},{"caption":"Two"}]},
            {"type":"post","id":2,"title":"Out","url":"https://x/out","attributes":{"isExternal":true}}]}"""
        val home = launch().get()
        val rows = list(home, TopNewsFragment::class.java, 2)
        rows.tap(0)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor { gallery.shown<GalleryDetailFragment>()?.view != null }
        val slide = gallery.shown<GalleryDetailFragment>()!!
        // The first slide has an image but no caption, so its caption is empty.
        assertEquals("", slide.viewBinding!!.caption.text.toString())
        rows.tap(1)
        val browser = shadowOf(home).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        // The external post opens BrowserActivity with its url extra rather than the detail
        // screen.
        assertEquals("https://x/out", browser.getStringExtra("url"))
    }

    @Test
    fun topNewsRetriesOnlyAnEmptyListAndShowsTheWarTopDialogOnce() {
        // The first load of top fails. The later wait on failing being empty shows that each
        // failure removes its entry.
        api.failing.add("top")
        api.bodies["top"] = """{"items":[{"type":"post","id":1,"title":"War","state":"WAR_TOP"}]}"""
        val home = launch().get()
        // A failed first load leaves an empty list and shows retry.
        waitFor { home.shown<TopNewsFragment>()?.view?.findViewById<View>(R.id.retry)?.visibility == View.VISIBLE }
        val top = home.shown<TopNewsFragment>()!!
        top.binding.retry.performClick()
        // A successful retry with a WAR_TOP item shows the dialog.
        waitFor { top.childFragmentManager.findFragmentByTag("WarTopDialogFragment") != null }
        (top.childFragmentManager.findFragmentByTag("WarTopDialogFragment") as androidx.fragment.app.DialogFragment).dismissNow()
        api.failing.add("top")
        top.binding.retry.performClick()
        waitFor { api.failing.isEmpty() && top.viewModel.feed.value !is com.cylara.news.network.ApiResult.Loading }
        // A failure after data has loaded keeps the list and leaves retry hidden.
        assertEquals(View.GONE, top.binding.retry.visibility)
        top.binding.retry.performClick()
        waitFor { top.viewModel.feed.value is com.cylara.news.network.ApiResult.Success<*> }
        // A further load that succeeds does not show the dialog a second time.
        assertEquals(null, top.childFragmentManager.findFragmentByTag("WarTopDialogFragment"))
    }
}
