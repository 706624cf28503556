/*
 * Fetches the schedule, stores a successful one as fast guide items, and publishes every result
 * through a StateFlow that starts as Loading.
 */
package com.cylara.news.data.util

import com.cylara.news.data.room.dao.FastGuideItemDao
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.model.ScheduleItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Keeps the FAST schedule: each refresh fetches it, saves it as guide items and publishes it. */
@Singleton
class WatchScheduleDaemon @Inject constructor(private val apiClient: ApiClient, private val dao: FastGuideItemDao) {
    private val schedule = MutableStateFlow<ApiResult<List<ScheduleItem>>>(ApiResult.Loading)
    val watchSchedule: StateFlow<ApiResult<List<ScheduleItem>>> = schedule

    suspend fun refresh() {
        val result = apiClient.api().getSchedule()
        if (result is ApiResult.Success) {
            // Items without an id all get the same fallback id, so REPLACE keeps only one of them;
            // a missing start or end time becomes 0.
            dao.saveGuide(result.data.mapTo(ArrayList()) {
                DefaultFastGuideItemModel(it.id ?: "", it.title, it.startTime?.time ?: 0, it.endTime?.time ?: 0)
            })
        }
        // The result is published after saving, so collectors see Success only once the guide is
        // stored. A failed fetch is published as well, while a save that throws leaves the old
        // value in place.
        schedule.value = result
    }
}
