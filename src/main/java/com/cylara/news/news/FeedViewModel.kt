/*
 * Fetches one news feed through the repository and publishes it through LiveData as list items.
 * Each non-null feed item is mapped with the feed's meta and its section.
 */
package com.cylara.news.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.network.ApiResult
import com.cylara.news.news.ui.model.mapper.IArticleMapper
import com.cylara.news.ui.model.ListItemModel
import kotlinx.coroutines.launch

/** Loads one feed; [feed] is Loading, then the mapped items or the error. */
open class FeedViewModel(private val newsRepository: NewsRepository, private val articleMapper: IArticleMapper) : ViewModel() {
    val feed = MutableLiveData<ApiResult<List<ListItemModel>>>()

    protected fun load(url: String) {
        // Loading is set before the coroutine starts, so observers see it before any result.
        feed.value = ApiResult.Loading
        viewModelScope.launch {
            val result = newsRepository.getNewsFeed(url)
            feed.value = if (result is ApiResult.Success) {
                val meta = result.data.meta
                // One feed item may map to several list items, hence flatMap. Null entries are
                // dropped before mapping.
                ApiResult.Success(result.data.items.filterNotNull().flatMap { articleMapper.map(it, "", meta, meta?.section, null) })
            } else {
                result as ApiResult.Error
            }
        }
    }
}
