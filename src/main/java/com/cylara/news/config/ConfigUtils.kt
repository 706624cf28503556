/*
 * Keeps the app configuration in one shared ConfigState. ConfigRepository fetches it from the API
 * and stores only a successful result, and ConfigUtils reads flags and values from whatever is
 * stored. Before the first successful fetch every reader sees null, so the flags read false, the
 * brand image URL is null and the team picker list is empty.
 */
package com.cylara.news.config

import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.model.config.Config
import javax.inject.Inject
import javax.inject.Singleton

class ConfigState {
    var configurations: Config? = null
}

/** Holds the last configuration fetched; a failed fetch keeps the one before. */
@Singleton
class ConfigRepository @Inject constructor(private val apiClient: ApiClient) {
    val configState = ConfigState()

    val configurations: Config?
        get() = configState.configurations

    suspend fun fetchConfig(): ApiResult<Config> = apiClient.api().getConfig().also {
        if (it is ApiResult.Success) configState.configurations = it.data
    }
}

class ConfigUtils @Inject constructor(val configRepository: ConfigRepository) {
    val configStore: ConfigState
        get() = configRepository.configState

    val shouldShowInfographic: Boolean
        get() = configRepository.configurations?.modal?.showInfographic == true

    fun isWeatherEnabled() = configRepository.configurations?.weather?.enabled == true

    fun getBrandImageUrl(theme: String) = configRepository.configurations?.brandImageUrls?.get(theme)

    fun getTeamPickerItems() = configRepository.configurations?.teamPicker.orEmpty()
}
