/*
 * Shows pill chips for choosing an hourly graph type, then a horizontal row of hours, each with
 * its time and the chosen measurement. The pills row is filled by a dispatcher given the current
 * selection and selectGraphType.
 */
package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Shape
import app.callbacks.ServiceFactory
import app.feedback.ReportingActionFunction
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.ui.weather.tenday.TenDayVM
import com.cylara.news.weather.HourlyViewModel

enum class HourlyGraphType(val trackingName: String) { Temperature("temperature"), Precipitation("precipitation"), Wind("wind") }

data class WeatherForecast(val hourly: List<HourlyForecast>, val tenDay: List<TenDayVM>)

data class HourlyForecast(val time: String, val temperature: String, val precipitation: String, val wind: String)

@Composable
fun HourlyGraph(viewModel: HourlyViewModel, hours: List<HourlyForecast>) {
    HourlyGraphPills(viewModel)
    /**
     * The measurement is picked by ordinal, so the enum order must match the list order: Wind has
     * ordinal 2 and shows it.wind.
     */
    val type = viewModel.selectedGraphType.value.ordinal
    /**
     * An empty hours list yields an empty row.
     */
    LazyRow { items(hours) { Text("${it.time} ${listOf(it.temperature, it.precipitation, it.wind)[type]}") } }
}

@Composable
fun HourlyGraphPills(viewModel: HourlyViewModel) {
    val selected = viewModel.selectedGraphType.value
    LazyRow { ActionDispatcher(selected, 9, viewModel::selectGraphType)(this) }
}

@Composable
fun HourlyGraphPill(type: HourlyGraphType, selected: HourlyGraphType, onSelect: (HourlyGraphType) -> Unit) {
    // A pill is selected when its type equals the current one; its shape is remembered once from
    // the factory.
    FilterChip(
        selected = type == selected,
        onClick = { ReportingActionFunction(onSelect, 3, type)() },
        label = { Text(type.name) },
        shape = remember(ServiceFactory(26)) as Shape
    )
}
