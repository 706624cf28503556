/*
 * Loads one latest feed and turns it into list rows for either the news tab or the video tab.
 * refresh fetches feedUrl on viewModelScope and records the refresh time and loaded flag for the
 * mode chosen by videos. It then publishes the feed's meta and the feed as a pair, and maps each
 * non-null item through articleMapper. The two mappers each keep a running header that every
 * Header item replaces, so the items after it are mapped under that header.
 */
package com.cylara.news.news.latest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.network.getOrNull
import com.cylara.news.network.model.Header
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.news.ui.model.mapper.IArticleMapper
import com.cylara.news.ui.model.ListItemModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LatestViewModel @Inject constructor(
    private val newsRepository: NewsRepository,
    private val configUtils: ConfigUtils,
    private val articleMapper: IArticleMapper
) : ViewModel() {
    /**
     * Wall-clock milliseconds of the last news refresh, stamped even when the fetch yielded no
     * feed; lastVideoRefreshTime does the same for videos.
     */
    var lastRefreshTime: Long = 0
    var lastVideoRefreshTime: Long = 0
    var hasLoadedNews = false
    var hasLoadedVideos = false
    var latestHeader: Header? = null

    val latestNewsData = MutableLiveData<Pair<Meta?, NewsFeed?>>()
    val latestVideosData = MutableLiveData<Pair<Meta?, NewsFeed?>>()

    // The latest feed the fragment shows and whether it is a video section's; LatestNewsFragment sets both from its tab.
    var feedUrl: String = ""
    var videos = false

    /** The mapped rows of the last refresh, each mapped under the header before it. */
    val latestItems = MutableLiveData<List<ListItemModel>>()

    fun refresh() {
        viewModelScope.launch {
            val feed = newsRepository.getNewsFeed(feedUrl).getOrNull()
            // A missing feed or item list becomes an empty list, so a fetch with no feed still
            // publishes (null, null) and sets latestItems to an empty list.
            val items = feed?.items.orEmpty().filterNotNull()
            if (videos) {
                lastVideoRefreshTime = System.currentTimeMillis()
                hasLoadedVideos = true
                // The pair must be set before mapping, because mapLatestVideos reads the meta back
                // from latestVideosData and passes it as stations.
                latestVideosData.value = feed?.meta to feed
                latestItems.value = items.flatMap { mapLatestVideos(it, feed?.meta?.section) }
            } else {
                lastRefreshTime = System.currentTimeMillis()
                hasLoadedNews = true
                latestNewsData.value = feed?.meta to feed
                latestItems.value = items.flatMap { mapLatestNews(it, feed?.meta?.section) }
            }
        }
    }

    /**
     * Header held for the video rows, separate from latestHeader so news and video mapping never
     * share a header; neither header is reset between refreshes.
     */
    private var videoHeader: Header? = null
    private fun mapLatestNews(feedItem: NewsFeedItem, sectionName: String?): Iterable<ListItemModel> {
        if (feedItem is Header) {
            latestHeader = feedItem
        }
        val latestData = latestNewsData.value
        return articleMapper.map(
            feedItem = feedItem,
            showMoreDeal = "",
            stations = latestData?.first,
            sectionName = sectionName,
            header = latestHeader
        )
    }

    private fun mapLatestVideos(feedItem: NewsFeedItem, sectionName: String?): Iterable<ListItemModel> {
        if (feedItem is Header) {
            videoHeader = feedItem
        }
        val latestVideoData = latestVideosData.value
        return articleMapper.map(
            feedItem = feedItem,
            showMoreDeal = "",
            stations = latestVideoData?.first,
            sectionName = sectionName,
            header = videoHeader
        )
    }
}
