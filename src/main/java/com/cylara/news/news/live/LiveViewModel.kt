/*
 * Exposes the live watch schedule from WatchScheduleDaemon as a StateFlow and lets the UI ask the
 * daemon to refresh it.
 */
package com.cylara.news.news.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.data.util.WatchScheduleDaemon
import com.cylara.news.network.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LiveViewModel @Inject constructor(
    private val fastLiveDaemon: WatchScheduleDaemon
) : ViewModel() {

    fun refreshSchedule() {
        viewModelScope.launch {
            fastLiveDaemon.refresh()
        }
    }

    /**
     * Starts collecting as soon as the view model is created and holds ApiResult.Loading until the
     * daemon emits.
     */
    val scheduleFlow = fastLiveDaemon.watchSchedule
        .stateIn(viewModelScope, SharingStarted.Eagerly, ApiResult.Loading)
}
