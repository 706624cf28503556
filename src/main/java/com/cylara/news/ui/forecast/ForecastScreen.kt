package com.cylara.news.ui.forecast

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.cylara.news.network.ApiResult
import com.cylara.news.network.getOrNull
import com.cylara.news.player.PlayerComposeLambda
import com.cylara.news.player.PlayerScreenComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.ui.compose.theme.LocalNBCUColors
import com.cylara.news.ui.locations.DialogSurface
import com.cylara.news.ui.weather.currentcondition.CurrentConditions
import com.cylara.news.ui.weather.video.VideoUiModel
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.wsimap.WsiMap
import com.nbcuni.nbcots.nbcnewyork.android.R

@Composable
@NonRestartableComposable
fun ForecastScreenContent(scrollState: ScrollState, viewModel: ComposeWeatherViewModel, modifier: Modifier, content: @Composable () -> Unit) =
    RestartGroup(761, PlayerScreenComposeLambda(scrollState, viewModel, modifier, content, 0, 1)) {
        Column(modifier.verticalScroll(scrollState)) {
            viewModel.currentConditions.collectAsState(ApiResult.Loading).value.getOrNull()?.let { CurrentConditions(it) {} }
            content()
        }
    }

@Composable
@NonRestartableComposable
fun ForecastRadar(modifier: Modifier, locationViewModel: LocationViewModel, mapViewModel: MapViewModel) =
    RestartGroup(762, PlayerComposeLambda(modifier, locationViewModel, mapViewModel, 0, 1)) {
        val expanded = mapViewModel.isRadarExpanded.observeAsState(false).value
        Column(modifier) {
            Text(locationViewModel.repository.selectedLocation.collectAsState().value?.name ?: stringResource(R.string.radar))
            WsiMap(mapViewModel, expanded)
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
    DialogSurface(Modifier.fillMaxSize(), isWorldApp, onClose.takeIf { isPinned }) {
        Text(stringResource(R.string.weather_error), color = colorResource(LocalNBCUColors.current.grey))
        Button(onRetry) { Text(stringResource(R.string.retry)) }
    }
}
