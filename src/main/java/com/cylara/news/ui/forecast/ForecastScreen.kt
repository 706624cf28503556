/*
 * Builds the weather tab. WeatherFragment records the page view from its tab argument and hosts a
 * navigation graph with a forecast route and a locations route. The forecast route creates
 * weather, map and hourly view models from the location model's repository, preferences and
 * analytics. It then stacks a location header, current conditions, the hourly graph, the ten-day
 * section, the radar, and the configured team and video sections in one scrolling column.
 * Composables wrapped in RestartGroup get a restart scope built from their own arguments, so they
 * can recompose apart from their callers.
 */
package com.cylara.news.ui.forecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.dispatch.LambdaDispatcher
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.network.ApiResult
import com.cylara.news.network.getOrNull
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.player.PlayerComposeLambda
import com.cylara.news.player.PlayerScreenComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.ui.compose.theme.LocalNBCUColors
import com.cylara.news.ui.forecast.hourly.HourlyGraph
import com.cylara.news.ui.locations.DialogSurface
import com.cylara.news.ui.locations.LocationsScreen
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.weather.currentcondition.CurrentConditions
import com.cylara.news.ui.weather.tenday.TenDaySection
import com.cylara.news.ui.weather.video.VideoUiModel
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.cylara.news.weather.WeatherScope
import com.cylara.news.wsimap.WsiMap
import com.nbcuni.nbcots.nbcnewyork.android.R

@Composable
@NonRestartableComposable
fun ForecastScreenContent(scrollState: ScrollState, viewModel: ComposeWeatherViewModel, modifier: Modifier, content: @Composable () -> Unit) =
    RestartGroup(761, PlayerScreenComposeLambda(scrollState, viewModel, modifier, content, 0, 1)) {
        // The column scrolls with the caller's state, which Forecast also reads to shade its
        // header.
        Column(modifier.verticalScroll(scrollState)) {
            // Loading is the starting value; the conditions block is drawn only when getOrNull
            // yields a value.
            viewModel.currentConditions.collectAsState(ApiResult.Loading).value.getOrNull()?.let { CurrentConditions(it) {} }
            content()
        }
    }

@Composable
@NonRestartableComposable
fun ForecastRadar(modifier: Modifier, locationViewModel: LocationViewModel, mapViewModel: MapViewModel) =
    RestartGroup(762, PlayerComposeLambda(modifier, locationViewModel, mapViewModel, 0, 1)) {
        // The LiveData reads as false until it emits a value.
        val expanded = mapViewModel.isRadarExpanded.observeAsState(false).value
        Column(modifier) {
            // Falls back to the radar label while no location is selected.
            Text(locationViewModel.repository.selectedLocation.collectAsState().value?.name ?: stringResource(R.string.radar))
            WsiMap(mapViewModel, expanded)
            // Collapsing goes through collapseRadar, while expanding writes true straight to the
            // LiveData.
            TextButton({ if (expanded) mapViewModel.collapseRadar() else mapViewModel.isRadarExpanded.value = true }) {
                Text(stringResource(if (expanded) R.string.collapse else R.string.expand))
            }
        }
    }

/** [fragment] will host the video's player. */
@Composable
fun VideoForecastContent(modifier: Modifier, fragment: Fragment, video: VideoUiModel) {
    Text(video.title, modifier)
}

@Composable
fun RetryScreen(isWorldApp: Boolean, isPinned: Boolean, onClose: () -> Unit, onRetry: () -> Unit) {
    // onClose is passed only when the screen is pinned; unpinned screens pass null, so
    // DialogSurface shows no close button.
    DialogSurface(Modifier.fillMaxSize(), isWorldApp, onClose.takeIf { isPinned }) {
        // grey is used here as a color resource id.
        Text(stringResource(R.string.weather_error), color = colorResource(LocalNBCUColors.current.grey))
        Button(onRetry) { Text(stringResource(R.string.retry)) }
    }
}

class WeatherFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        // Without an argument, the page is tracked with a null title and a null url.
        val tab = arguments?.getParcelable<TabBarItem>("args")
        AppEntryPoint.get(context).analyticsManager().trackPage(Meta(tab?.title, url = tab?.url))
        setContent {
            val nav = rememberNavController()
            // Each composition writes the nav controller and the start route into the shared
            // WeatherScope. LocationDialogContent reads both to find the forecast back-stack
            // entry.
            val scope = WeatherScope.getInstance()
            scope.navController = nav
            scope.route = "forecast"
            NavHost(nav, scope.route) {
                composable(scope.route) { Forecast(this@WeatherFragment, hiltViewModel()) { nav.navigate("locations") } }
                // The locations route borrows the forecast entry's view model, so both routes
                // share one LocationViewModel. getBackStackEntry throws if forecast is not on the
                // back stack, and popping returns to it.
                composable("locations") { LocationsScreen(hiltViewModel(nav.getBackStackEntry(scope.route))) { nav.popBackStack() } }
            }
        }
    }
}

@Composable
private fun Forecast(fragment: Fragment, location: LocationViewModel, openLocations: () -> Unit) {
    // Inside a nav destination these factories run only on first creation; later recompositions
    // reuse the stored models.
    val weather = viewModel { ComposeWeatherViewModel(location.repository, location.preferences.storage) }
    val map = viewModel { MapViewModel(location.preferences.storage, location.analyticsManager) }
    val hourly = viewModel { HourlyViewModel(location.preferences, location.analyticsManager) }
    val scroll = rememberScrollState()
    // A null weather configuration skips the team and video sections.
    val config = AppEntryPoint.get(fragment.requireContext()).configUtils().configRepository.configurations?.weather
    Column {
        // The header gets a 4dp shadow when the dispatcher over the scroll state returns a
        // positive number, and stays flat otherwise.
        Surface(shadowElevation = if (LambdaDispatcher(24, scroll)() as Int > 0) 4.dp else 0.dp) {
            TextButton(openLocations) {
                Text(location.repository.selectedLocation.collectAsState().value?.name ?: stringResource(R.string.search_location))
            }
        }
        ForecastScreenContent(scroll, weather, Modifier) {
            // With no forecast yet, the graph gets an empty hour list.
            HourlyGraph(hourly, weather.forecast.value?.hourly.orEmpty())
            TenDaySection(weather)
            ForecastRadar(Modifier, location, map)
            if (map.isRadarExpanded.observeAsState(false).value) {
                // The full radar screen joins the column while the radar is expanded; its ad model
                // comes from the default factory.
                RadarScreen(location, map, viewModel(), viewModel { SettingsViewModel(location.preferences.storage) })
            }
            config?.meetTheTeam?.let { MeetTheTeamSection(Modifier, weather, it, CustomTabServiceController()) }
            // The Java entry takes the changed flags and the composer before its real arguments.
            config?.video?.let { VideoForecastKt.VideoForecast(0, currentComposer, Modifier, fragment, it) }
        }
    }
}
