/*
 * The list adapter for the home-screen widget. On each refresh it blocks for the config, using the
 * held one and fetching only when none is held. It then follows the first tab's first top-nav feed
 * URL, loads that feed and keeps the titles of its posts. A missing link anywhere in that chain
 * leaves an empty list. Row positions index straight into the titles, and each row uses the
 * platform's one-line list item.
 */
package com.cylara.news.appwidget.news

import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.network.getOrNull
import com.cylara.news.network.model.Post
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

/** Feeds the news widget's list: the headlines of the first tab's first feed. */
@AndroidEntryPoint
class NewsWidgetRemoteViewsService : Hilt_NewsWidgetRemoteViewsService() {
    @Inject
    lateinit var configUtils: ConfigUtils

    @Inject
    lateinit var newsRepository: NewsRepository

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = object : RemoteViewsFactory {
        // Replaced as a whole on each refresh, then read by getCount and getViewAt.
        private var headlines = emptyList<String>()

        override fun onCreate() {}

        // Runs on a binder thread, where the widget host waits for the data.
        override fun onDataSetChanged() {
            headlines = runBlocking {
                val config = configUtils.configRepository.run { configurations ?: fetchConfig().getOrNull() }
                val feedUrl = config?.tabBarItems?.firstOrNull()?.topNavItems?.firstOrNull()?.feedUrl
                // Items that are not posts, and posts without a title, are dropped, so the row
                // count can be smaller than the feed.
                feedUrl?.let { newsRepository.getNewsFeed(it).getOrNull() }?.items.orEmpty()
                    .filterIsInstance<Post>().mapNotNull { it.title }
            }
        }

        override fun onDestroy() {}
        override fun getCount() = headlines.size
        override fun getViewAt(position: Int) = RemoteViews(packageName, android.R.layout.simple_list_item_1)
            .apply { setTextViewText(android.R.id.text1, headlines[position]) }
        // Returning null lets the widget host show its default loading view.
        override fun getLoadingView(): RemoteViews? = null
        override fun getViewTypeCount() = 1
        override fun getItemId(position: Int) = position.toLong()
        override fun hasStableIds() = true
    }
}
