package com.cylara.news.ui.forecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.dispatch.LambdaDispatcher
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.ui.forecast.hourly.HourlyGraph
import com.cylara.news.ui.locations.LocationsScreen
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.weather.tenday.TenDaySection
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.cylara.news.weather.WeatherScope
import com.nbcuni.nbcots.nbcnewyork.android.R

/** The weather section: the forecast and, over the same view models, the locations screen. */
class WeatherFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val nav = rememberNavController()
                val scope = WeatherScope.getInstance()
                scope.navController = nav
                scope.route = "forecast"
                NavHost(nav, scope.route) {
                    composable(scope.route) { Forecast(this@WeatherFragment, hiltViewModel(), nav) }
                    composable("locations") { LocationsScreen(hiltViewModel(nav.getBackStackEntry(scope.route))) { nav.popBackStack() } }
                }
            }
        }
}

@Composable
private fun Forecast(fragment: Fragment, location: LocationViewModel, nav: NavController) {
    val weather = viewModel { ComposeWeatherViewModel(location.repository) }
    val map = viewModel { MapViewModel(location.preferences.storage, location.analyticsManager) }
    val hourly = viewModel { HourlyViewModel(location.preferences, location.analyticsManager) }
    val settings = viewModel { SettingsViewModel(location.preferences.storage) }
    val scroll = rememberScrollState()
    val config = AppEntryPoint.get(fragment.requireContext()).configUtils().configRepository.configurations?.weather
    Column {
        // The location bar lifts once the forecast scrolls under it.
        Surface(shadowElevation = if (LambdaDispatcher(24, scroll)() as Int > 0) 4.dp else 0.dp) {
            TextButton({ nav.navigate("locations") }) {
                Text(location.repository.selectedLocation.collectAsState().value?.name ?: stringResource(R.string.search_location))
            }
        }
        ForecastScreenContent(scroll, weather, Modifier) {
            HourlyGraph(hourly, weather.hourly.value)
            TenDaySection(weather)
            ForecastRadar(Modifier, location, map)
            if (map.isRadarExpanded.observeAsState(false).value) RadarScreen(location, map, viewModel(), settings)
            config?.meetTheTeam?.let { MeetTheTeamSection(Modifier, weather, it, CustomTabServiceController()) }
            config?.video?.let { VideoForecastKt.VideoForecast(0, currentComposer, Modifier, fragment, it) }
        }
    }
}
