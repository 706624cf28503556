/*
 * Gives each top navigation tab its page, chosen by text in the tab's url. Every page gets the
 * same tab item under both "args" and "args_top_nav", since the screens read different keys.
 */
package com.cylara.news.news.ui.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.alertinbox.AlertInboxFragment
import com.cylara.news.news.latest.LatestNewsFragment
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.news.videohub.VideoHubFragment

class NewsViewPagerAdapter(fragment: Fragment, private val tabs: List<TopNavItem>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        val url = tabs[position].url.orEmpty()
        // Tests run in order and the first match wins: a url holding both "filter=alerts" and
        // "://tab/video" opens the alert inbox; a url matching none opens top news.
        return when {
            url.contains("filter=alerts") -> AlertInboxFragment()
            url.contains("filter=latest") -> LatestNewsFragment()
            url.contains("://tab/video") -> VideoHubFragment()
            else -> TopNewsFragment()
        }.apply { arguments = bundleOf("args" to tabs[position], "args_top_nav" to tabs[position]) }
    }
}
