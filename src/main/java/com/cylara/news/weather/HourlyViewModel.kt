/*
 * Weather preference helpers. HourlyViewModel restores the hourly graph type by its enum name, and
 * WeatherPreferences wraps PreferenceStorage along with a size flow. WeatherScope is one
 * process-wide holder for a NavController and a route.
 */
package com.cylara.news.weather

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.callbacks.DispatchLambda
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.ui.forecast.hourly.HourlyGraphType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class HourlyViewModel(val preferences: WeatherPreferences, val analyticsManager: AnalyticsManager) : ViewModel() {
    /**
     * A stored name that matches no HourlyGraphType falls back to Temperature; setHourlyGraphType
     * writes the same key.
     */
    val selectedGraphType = mutableStateOf(
        HourlyGraphType.entries.firstOrNull { it.name == preferences.storage.weatherHourlyGraphType } ?: HourlyGraphType.Temperature
    )

    fun selectGraphType(type: HourlyGraphType) {
        DispatchLambda(21, this)(type)
    }
}

class WeatherPreferences(val storage: PreferenceStorage) {
    /** The most a location dialog's content may grow to, in dp; 0 is unbounded. */
    val maxSize = MutableStateFlow(0)

    /**
     * Returns the same object as maxSize, typed as read-only.
     */
    fun maxSizeFlow(): Flow<Int> = maxSize

    fun setHourlyGraphType(name: String) {
        storage.weatherHourlyGraphType = name
    }
}

class WeatherScope private constructor() {
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    var route = ""

    companion object {
        private val instance = WeatherScope()

        fun getInstance() = instance
    }
}
