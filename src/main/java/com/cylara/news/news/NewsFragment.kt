/*
 * Shows a tab bar and pager of news tabs built from the TabBarItem passed under "args", and on
 * layouts with a navigation drawer also puts a top-news or video-hub fragment in a side container.
 * onViewCreated sets up the pager adapter, TabLayoutMediator, analytics and tab click handlers,
 * then posts a tab selection taken from the activity intent; onNewIntent repeats that selection.
 * Between onResume and onPause it listens to the Urban Airship Message Center inbox and starts a
 * fetch, refreshing the alerts tab badge. drawerEnabled is true only from onViewCreated to
 * onDestroyView, and the drawer callbacks check it before changing padding.
 */
package com.cylara.news.news

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.core.extensions.setMargins
import com.cylara.news.extension.isLargeScreen
import com.cylara.news.extension.isNightMode
import com.cylara.news.home.databinding.FragmentNewsBinding
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.alertinbox.AlertsInboxUtils
import com.cylara.news.news.discover.search.SearchViewModel
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.news.ui.adapter.NewsViewPagerAdapter
import com.cylara.news.news.videohub.VideoHubFragment
import com.cylara.news.utils.MarketUtils
import com.nbcuni.nbcots.nbcnewyork.android.R
import com.urbanairship.CancelableOperation
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewsFragment : Hilt_NewsFragment<FragmentNewsBinding>(FragmentNewsBinding::inflate), View.OnClickListener {

    @Inject
    lateinit var configUtils: ConfigUtils

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    /**
     * Handle for the inbox fetch started in onResume; onPause cancels it only if it is unfinished,
     * and onDestroyView drops it.
     */
    private var pendingFetch: CancelableOperation? = null

    private val searchViewModel: SearchViewModel by activityViewModels()

    /**
     * Looks for each tab whose String tag contains the alerts path; tabs with no tag or a
     * non-String tag are skipped. If that tab is selected, the visit time is saved, so the badge
     * stays hidden while the user is on it.
     */
    internal val alertInboxListener = InboxListener {
        val tabLayout = binding.appbarLayout.tabs
        for (index in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(index) ?: continue
            val tag = tab.tag as? String
            if (tag != null && tag.contains("://tab/news?filter=alerts", ignoreCase = false)) {
                if (tab.isSelected) {
                    preferenceStorage.lastVisitedAlertsTabTime = System.currentTimeMillis()
                }
                // The badge check runs after loadAlertsInbox returns, so it uses the newly loaded
                // alerts; a tab with no badge yet is left without one.
                lifecycleScope.launch {
                    loadAlertsInbox()
                    val badge = tab.badge
                    if (badge != null) {
                        badge.setVisible(AlertsInboxUtils.isVisible(preferenceStorage) && !tab.isSelected)
                    }
                }
            }
        }
    }

    /**
     * Guards the drawer callbacks so they leave padding alone when no view is set up.
     */
    private var drawerEnabled = false
    private val drawerListener = object :
        DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            adjustContentPadding(drawerView)
        }

        // Closing resets the content padding to zero and turns off swipe gestures; the search
        // state is cleared even when drawerEnabled is false.
        override fun onDrawerClosed(drawerView: View) {
            if (drawerEnabled) {
                binding.contentContainer?.setPaddingRelative(
                    0,
                    0,
                    0,
                    0
                )
                binding.navMenuContainer?.isGestureEnabled = false
            }
            searchViewModel.setSearch(false)
        }
    }

    /**
     * Posting to the pager runs the selection after work already queued on the view; nothing
     * happens when the arguments hold no tab list.
     */
    override fun onNewIntent(intent: Intent) {
        val tabs = filteredTabs ?: return
        binding.newsPager.post(TabSelectionRunnable(this, tabs, intent))
    }

    /**
     * When the discover container exists, the side pane already shows one tab, so that tab is
     * removed from the pager: the video filter for the video bar, top news otherwise. A null url
     * counts as an empty string, so that item is kept.
     */
    private val filteredTabs
        get() = if (binding.discoverContainer != null) {
            if (isVideoTab) {
                tabItems?.filterNot { (it.url ?: "").contains("://tab/video?filter=video") }
            } else {
                tabItems?.filterNot { (it.url ?: "").contains("://tab/news?filter=top-news") }
            }
        } else {
            tabItems
        }

    /**
     * Read again from the arguments on each access; null when there are no arguments or no "args"
     * entry.
     */
    private val tabItems: ArrayList<TopNavItem>?
        get() =
            arguments?.getParcelable<TabBarItem>("args")?.topNavItems

    /**
     * False when the argument or its url is missing.
     */
    private val isVideoTab
        get() =
            arguments?.getParcelable<TabBarItem>("args")?.url?.contains("://tab/video") ?: false

    /**
     * The start padding equals the drawer width only when the drawer is open on a large screen.
     * For example, a 320px drawer open on a tablet pushes the content 320px over; in any other
     * case the padding is 0.
     */
    private fun adjustContentPadding(view: View) {
        if (!drawerEnabled) return
        val startPadding = binding.navMenuContainer?.let {
            if (it.isDrawerOpen(GravityCompat.START) && requireContext().isLargeScreen()) view.width else 0
        } ?: 0
        binding.contentContainer?.setPaddingRelative(startPadding, 0, 0, 0)
        binding.navMenuContainer?.isGestureEnabled = requireContext().isLargeScreen()
    }

    /**
     * Layouts without navMenuContainer get 3dp side and bottom tab margins, and the toolbar is
     * hidden for the video bar. Drawer layouts open or close the drawer in a posted block, after
     * the view is laid out.
     */
    private fun updateContentLayout(isOpen: Boolean) {
        if (binding.navMenuContainer == null) {
            val margin = 3.dpToPx()
            binding.appbarLayout.tabs.setMargins(margin, 0.dpToPx(), margin, margin)
            binding.toolbar.visibility = if (!isVideoTab) View.VISIBLE else View.GONE
        } else {
            binding.navMenuContainer!!.post {
                if (isOpen) {
                    binding.navMenuContainer?.openDrawer(GravityCompat.START)
                } else {
                    binding.navMenuContainer?.closeDrawer(GravityCompat.START)
                }
            }
            if (isVideoTab) {
                binding.appbarLayout.root.visibility = View.GONE

                // The tag lookup keeps a restored or repeated call from adding a second side
                // fragment.
                if (childFragmentManager.findFragmentByTag("VideoHubFragment") == null) {
                    // The side pane gets the first unfiltered item; the video hub reads it under
                    // "args", top news under "args_top_nav".
                    val item = tabItems!![0]
                    val fragment: Fragment = VideoHubFragment()
                    fragment.arguments = bundleOf("args" to item)
                    childFragmentManager.beginTransaction().apply {
                        add(
                            R.id.topNewsContainer,
                            fragment,
                            "VideoHubFragment"
                        )
                        commit()
                    }
                }
            } else {
                binding.appbarLayout.root.visibility = View.VISIBLE
                if (childFragmentManager.findFragmentByTag("TopNewsFragment") == null) {
                    val item = tabItems!![0]
                    val fragment: Fragment = TopNewsFragment()
                    fragment.arguments = bundleOf("args_top_nav" to item)
                    childFragmentManager.beginTransaction().apply {
                        add(
                            R.id.topNewsContainer,
                            fragment,
                            "TopNewsFragment"
                        )
                        commit()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        drawerEnabled = false
        pendingFetch = null
        super.onDestroyView()
    }

    /**
     * Matches onResume: the listener is removed and an unfinished fetch is cancelled.
     */
    override fun onPause() {
        super.onPause()
        MessageCenter.shared().inbox.removeListener(alertInboxListener)
        if (pendingFetch?.isDone == false) {
            pendingFetch?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        MessageCenter.shared().inbox.addListener(alertInboxListener)
        // The result of the fetch goes to InboxFetchCallback, which holds this fragment.
        pendingFetch = MessageCenter.shared().inbox.fetchMessages(InboxFetchCallback(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set first, so drawer callbacks fired during setup can adjust padding.
        drawerEnabled = true
        val tabs = filteredTabs ?: return
        // The adapter must be set before TabLayoutMediator.attach, which needs a pager with an
        // adapter.
        binding.newsPager.adapter =
            NewsViewPagerAdapter(
                this,
                tabs
            )
        // With dark branding, the navigation icon is tinted only in dark mode, and the app bar
        // uses grey9 in dark mode and grey10 otherwise.
        if (MarketUtils.hasDarkBranding()) {
            if (isDarkMode()) {
                binding.toolbar.setNavigationIconTint(requireContext().getColor(R.color.primaryDark))
            }
            binding.appbarLayout.root.setBackgroundColor(
                resources.getColor(if (isDarkMode()) R.color.grey9 else R.color.grey10, null)
            )
        }

        binding.newsPager.registerOnPageChangeCallback(TabPageViews(tabs, analyticsManager))
        TabLayoutMediator(
            binding.appbarLayout.tabs, binding.newsPager,
            TabConfigurator(tabs, this, binding.appbarLayout.tabs)
        ).attach()

        updateContentLayout(requireContext().isLargeScreen())

        // "light" only when night mode is off and the market has no dark branding.
        val theme = if (!requireContext().isNightMode() && !MarketUtils.hasDarkBranding()) "light" else "dark"
        binding.toolbar.setBrandImageUrl(configUtils.getBrandImageUrl(theme))

        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        binding.appbarLayout.discoverIcon?.setOnClickListener(this)
        // The video bar scrolls; the news bar keeps tabs at a fixed width.
        binding.appbarLayout.tabs.tabMode = if (isVideoTab) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        binding.navMenuContainer?.addDrawerListener(drawerListener)
        binding.navMenuContainer?.setScrimColor(Color.TRANSPARENT)
        searchViewModel.search.observe(viewLifecycleOwner, SearchStateObserver(this))
        val intent = requireActivity().intent
        // Uses the same path as onNewIntent, this time with the intent that started the activity.
        binding.newsPager.post(TabSelectionRunnable(this, tabs, intent))
        // Runs after the mediator has made the tabs. The range includes tabCount, and getTabAt
        // returns null for that index, so it is skipped.
        binding.appbarLayout.tabs.run {
            (0..tabCount).forEach { index ->
                val tab = getTabAt(index) ?: return@forEach
                tab.view?.setOnClickListener(
                    TabClickListener(
                        this,
                        tab,
                        this@NewsFragment,
                    )
                )
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.discoverIcon) {
            // A null search value counts as closed, so the first tap opens search.
            val isSearchOpen = searchViewModel.search.value ?: false
            searchViewModel.setSearch(!isSearchOpen)

            val selectedPosition = binding.appbarLayout.tabs.selectedTabPosition
            val selectedTab = binding.appbarLayout.tabs.getTabAt(selectedPosition)
            // A null tag turns into the text "null", which toTemplate maps to TOP_NEWS.
            val tab = selectedTab?.tag.toString()

            val contentType = if (isVideoTab) ContentType.VIDEO else ContentType.HOME

            analyticsManager.trackNavigationClick(contentType, tab.toTemplate(), "hamburger menu", null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The drawer follows the screen size again, open on large screens and closed otherwise.
        updateContentLayout(requireContext().isLargeScreen())
    }

    internal suspend fun loadAlertsInbox() {
        AlertsInboxUtils.loadAlerts(requireContext(), preferenceStorage)
    }

    /**
     * Creates the badge if the tab has none, colours it with the accent colour, moves it 2dp down
     * and 4dp toward the start, and shows it only when AlertsInboxUtils allows.
     */
    internal suspend fun styleAlertBadge(tab: TabLayout.Tab, tabs: TabLayout) {
        val badgeDrawable = tab.orCreateBadge
        val badgeColor = tabs.resources.getColor(R.color.accentColor601, null)
        badgeDrawable.apply {
            backgroundColor = badgeColor
        }
        val badgeVerticalOffset = 2.dpToPx()
        badgeDrawable.apply {
            verticalOffset = badgeVerticalOffset
            horizontalOffset = -4.dpToPx()
            setVisible(AlertsInboxUtils.isVisible(preferenceStorage))
        }
    }

    companion object {
        /**
         * Checks run in order and the first match wins; for example "…://tab/video?filter=latest"
         * gives LATEST, and any url with no match gives TOP_NEWS.
         */
        private fun String.toTemplate() = when {
            contains("://tab/news?filter=top-news") -> Template.TOP_NEWS
            contains("://tab/news?filter=alerts") -> Template.ALERT_INBOX
            contains("://tab/video?filter=video") -> Template.VIDEOS
            contains("://tab/news?filter=latest") -> Template.LATEST
            contains("://tab/video?filter=latest") -> Template.LATEST
            contains("://tab/scores") -> Template.SCORES
            else -> Template.TOP_NEWS
        }
    }
}
