/*
 * Callbacks for the news screen's tabs, pager and navigation drawer, each holding the NewsFragment
 * it acts on. Tabs are matched by URL: TabConfigurator stores each tab's URL as its tag, and
 * TabClickListener reads the tag back to spot the alerts tab. TabSelectionRunnable compares a
 * deep-link section name against the tab URLs. The drawer listeners return without acting when the
 * fragment has no drawer.
 */
package com.cylara.news.news

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.config.TopNavItem
import com.urbanairship.messagecenter.Inbox
import kotlinx.coroutines.launch

private const val ALERTS_TAB = "://tab/news?filter=alerts"

/** Selects the tab the intent's section names. */
class TabSelectionRunnable(private val fragment: NewsFragment, private val tabs: List<TopNavItem>, private val intent: Intent) : Runnable {
    override fun run() {
        // Without a section extra, the current tab stays as it is.
        val name = intent.getStringExtra(AppDeepLinkHelper.EXTRA_SECTION) ?: return
        val index = tabs.indexOfFirst { AppDeepLinkHelper.nameOf(it.url) == name }
        // The first tab whose URL name matches wins. No match leaves the pager untouched, and
        // false jumps there without a scroll animation.
        if (index >= 0) fragment.viewBinding?.newsPager?.setCurrentItem(index, false)
    }
}

/** Each tab shown is a page view of its own. */
class TabPageViews(private val tabs: List<TopNavItem>, private val analytics: AnalyticsManager) : ViewPager2.OnPageChangeCallback() {
    /**
     * position indexes tabs directly, so the list must hold the pager's pages in the same order.
     */
    override fun onPageSelected(position: Int) = analytics.trackPage(Meta(tabs[position].title, url = tabs[position].url))
}

class InboxFetchCallback(private val fragment: NewsFragment) : Inbox.FetchMessagesCallback {
    override fun onFinished(success: Boolean) {
        // The fetch may finish after the fragment has left its activity, so the listener is told
        // only while the fragment is added.
        if (fragment.isAdded) fragment.alertInboxListener.onInboxUpdated()
    }
}

/** Titles each tab and tags it with its URL; the alerts tab gets its badge. */
class TabConfigurator(private val tabs: List<TopNavItem>, private val fragment: NewsFragment, private val tabLayout: TabLayout) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabs[position].title
        tab.tag = tabs[position].url
        // Any URL that contains the alerts link counts, even with more text after it. The badge is
        // styled in a coroutine tied to the fragment's lifecycle.
        if (tabs[position].url.orEmpty().contains(ALERTS_TAB)) fragment.lifecycleScope.launch { fragment.styleAlertBadge(tab, tabLayout) }
    }
}

class NavigationClickListener(private val fragment: NewsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val drawer = fragment.binding.navMenuContainer ?: return
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START) else drawer.openDrawer(GravityCompat.START)
    }
}

/** An open search shows the drawer that holds the discover screen. */
class SearchStateObserver(private val fragment: NewsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val drawer = fragment.viewBinding?.navMenuContainer ?: return
        if (value) drawer.openDrawer(GravityCompat.START) else drawer.closeDrawer(GravityCompat.START)
    }
}

/** Selecting the alerts tab counts as a visit, which hides its badge. */
class TabClickListener(private val tabLayout: TabLayout, private val tab: TabLayout.Tab, private val fragment: NewsFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        tabLayout.selectTab(tab)
        if ((tab.tag as? String).orEmpty().contains(ALERTS_TAB)) {
            // Storing the visit time makes AlertsInboxUtils.isVisible false until a newer alert
            // arrives.
            fragment.preferenceStorage.lastVisitedAlertsTabTime = System.currentTimeMillis()
            tab.badge?.isVisible = false
        }
    }
}
