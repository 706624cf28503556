/*
 * Weather data for a selected location. selectedLocation holds the current choice, and the two
 * derived flows are built on first use by factory objects given this repository. conditionsFlow,
 * forecast and search call the API directly.
 */
package com.cylara.news.data.repository

import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

class WeatherRepository(@JvmField val scope: CoroutineScope, private val apiClient: ApiClient) {
    val selectedLocation = MutableStateFlow<Location?>(null)

    @JvmField
    val currentSourceFlowDelegate = lazy(WeatherFlowFactory(this, 0))

    val currentLocationWeatherFlow by lazy(WeatherFlowFactory(this, 1))

    fun conditionsFlow(location: Location?): Flow<ApiResult<CurrentConditionsUIModel>> = flow {
        // A null location completes the flow with no emission, not even Loading.
        location ?: return@flow
        // Loading goes out before the request so collectors can show progress first.
        emit(ApiResult.Loading)
        emit(apiClient.api().getConditions(location.latitude, location.longitude))
    }

    suspend fun forecast(location: Location) = apiClient.api().getForecast(location.latitude, location.longitude)

    suspend fun search(query: String) = apiClient.api().searchLocations(query)
}
