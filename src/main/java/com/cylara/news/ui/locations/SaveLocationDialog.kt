/*
 * Shows the current conditions for one location as a dialog, driven by the view model's
 * current-conditions LiveData. Loading shows a skeleton, Success shows the content and Error shows
 * a retry screen. Conditions load once when the dialog enters composition. On disposal,
 * LocationDisposable cancels the load and resets the state to Loading, so the next opening starts
 * from the skeleton. Back and forecast actions first pass through a confirm dialog, and a saved
 * flag records which of the two actions confirming will run.
 */
package com.cylara.news.ui.locations

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.network.getOrNull
import com.cylara.news.ui.ConfirmDialog
import com.cylara.news.ui.forecast.RetryScreen
import com.cylara.news.utils.logLifecycle
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.weather.WeatherScope
import com.nbcuni.nbcots.nbcnewyork.android.R

/**
 * The default view model is scoped to the back-stack entry of WeatherScope's route rather than to
 * this dialog.
 */
@Composable
fun SaveLocationDialog(
    location: Location,
    model: LocationViewModel = hiltViewModel(
        WeatherScope.getInstance().navController.getBackStackEntry(WeatherScope.getInstance().route)
    ),
    onBack: () -> Unit,
    onMoveToForecast: () -> Unit,
    onBackgroundColorChange: (Boolean) -> Unit
) {
    // rememberSaveable keeps the dialog state across configuration changes such as rotation, which
    // also changes the size chosen below.
    val confirmDialogVisibility = rememberSaveable { mutableStateOf(false) }
    // True means confirming goes back to search, and false means confirming skips to the forecast.
    val isBackOrForecast = rememberSaveable { mutableStateOf(false) }

    val currentCondition = model.currentConditions.observeAsState(ApiResult.Loading)
    // Reads 0 until the preferences flow emits its first value.
    val maxSize by model.preferences.maxSizeFlow().collectAsState(0)

    val isWorldChannelApp = MarketUtils.isWorldChannelApp()
    val orientation = LocalConfiguration.current.orientation

    // The world channel app uses a fixed 600 by 638 dp box in landscape and 600 by 760 dp in
    // portrait. Every other app fills the screen.
    val modifier = when {
        isWorldChannelApp -> {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Modifier.size(
                    600.dp,
                    638.dp
                )
            } else {
                Modifier.size(
                    600.dp,
                    760.dp
                )
            }
        }

        else -> Modifier.fillMaxSize()
    }

    logLifecycle(tag = "SaveLocationDialog")

    // The Unit key runs the load once per entry into composition, not on each recomposition.
    LaunchedEffect(key1 = Unit) {
        model.loadCurrentConditions(location)
    }

    DisposableEffect(key1 = Unit) {
        LocationDisposable(model)
    }

    // The empty else branch draws nothing for any other ApiResult subtype.
    when (val current = currentCondition.value) {
        is ApiResult.Loading -> {
            LocationDialogSkeleton(
                modifier = modifier,
                onCrossClick = { onBack.invoke() },
                isWorldApp = isWorldChannelApp
            )
        }

        is ApiResult.Success -> {
            val currentData = current.getOrNull()
            LocationDialogContent(
                modifier = modifier,
                location = location,
                data = currentData,
                isWorldApp = isWorldChannelApp,
                maxContentSize = maxSize.toInt(),
                onBackClick = {
                    confirmDialogVisibility.value = true
                    isBackOrForecast.value = true
                },
                onForecastClick = {
                    confirmDialogVisibility.value = true
                    isBackOrForecast.value = false
                }
            )
        }

        is ApiResult.Error -> {
            // Retrying reloads the same location, which passes back through Loading to the
            // skeleton.
            RetryScreen(
                isWorldApp = isWorldChannelApp,
                isPinned = true,
                onClose = { onBack.invoke() },
                onRetry = { model.loadCurrentConditions(location) }
            )
        }

        else -> {}
    }

    // This runs on every recomposition while the result is Success, so the callback can be invoked
    // many times.
    val isCurrentLocationSuccess = currentCondition.value is ApiResult.Success
    if (isCurrentLocationSuccess) {
        onBackgroundColorChange(false)
    }

    // The shared flag picks the title. After either choice is confirmed, the flag is reset to
    // false.
    if (confirmDialogVisibility.value) ConfirmDialog(
        title = if (isBackOrForecast.value) stringResource(id = R.string.back_to_search)
        else stringResource(id = R.string.skip_to_forecast),
        message = stringResource(R.string.alert_not_saved),
        confirmTitle = stringResource(R.string.confirm),
        dismissTitle = stringResource(R.string.dismiss),
        onDismiss = {
            confirmDialogVisibility.value = false
        },
        onConfirm = {
            confirmDialogVisibility.value = false
            if (isBackOrForecast.value) {
                onBack.invoke()
            } else {
                // Conditions are reloaded for the location before handing off to the forecast.
                model.loadCurrentConditions(location)
                onMoveToForecast.invoke()
            }
            isBackOrForecast.value = false
        }
    )
}
