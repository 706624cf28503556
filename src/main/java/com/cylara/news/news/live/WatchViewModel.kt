/*
 * Fetches the watch page for a tab and publishes it through watchPageData as an ApiResult. It also
 * holds watch-screen state such as selectedVideo, which WatchObserver reads.
 */
package com.cylara.news.news.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.repository.WatchRepository
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.network.model.config.WatchData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class WatchViewModel @Inject constructor(
    private val repository: WatchRepository,
    private val configUtils: ConfigUtils
) : ViewModel() {

    val watchPageData = MutableLiveData<ApiResult<WatchData>>()
    var selectedVideo: Video? = null
    var lastUpdateTime: Long = 0
    var watchId: String? = null
    var guideItem: DefaultFastGuideItemModel? = null

    fun getWatchPage(tab: TabBarItem) {
        viewModelScope.launch {
            // Loading is posted before the request runs, so observers see it first; a tab with id
            // 42 is requested as "42".
            watchPageData.value = ApiResult.Loading
            val watchResult = repository.apiProvider.api().getWatchPage(tab.id.toString())
            // A success is rewrapped in a new ApiResult.Success with the same data, and any other
            // result is passed on cast to Error.
            watchPageData.value =
                if (watchResult is ApiResult.Success)
                    ApiResult.Success(watchResult.data)
                else watchResult as ApiResult.Error
        }
    }
}
