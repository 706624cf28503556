package com.cylara.news.data.repository

import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow

class WeatherRepository(@JvmField val scope: CoroutineScope) {
    val selectedLocation = MutableStateFlow<Location?>(null)

    @JvmField
    val currentSourceFlowDelegate = lazy(WeatherFlowFactory(this, 0))

    val currentLocationWeatherFlow by lazy(WeatherFlowFactory(this, 1))

    // The weather API comes in a later issue.
    fun conditionsFlow(location: Location?): Flow<ApiResult<CurrentConditionsUIModel>> = emptyFlow()
}
