/*
 * Draws the parts of the save-location dialog on a shared surface. DialogSurface rounds its
 * corners only for the world app and shows a close button only when given a callback. The skeleton
 * shows a spinner, while the content shows current conditions, an alerts switch, and confirm and
 * skip buttons. Confirming saves a copy of the location marked saved with the switch's value,
 * using the LocationViewModel of the forecast back-stack entry named in WeatherScope, then pops
 * the back stack.
 */
package com.cylara.news.ui.locations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.cylara.news.model.room.Location
import com.cylara.news.onboarding.OnBoardingComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsRow
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.weather.WeatherScope
import com.nbcuni.nbcots.nbcnewyork.android.R

/** The world-channel app shows location screens as a card. */
@Composable
fun DialogSurface(modifier: Modifier, isWorldApp: Boolean, onClose: (() -> Unit)?, content: @Composable () -> Unit) {
    Surface(modifier, RoundedCornerShape(if (isWorldApp) 16.dp else 0.dp)) {
        Column {
            if (onClose != null) TextButton(onClose) { Text(stringResource(R.string.close)) }
            content()
        }
    }
}

@Composable
fun LocationDialogSkeleton(modifier: Modifier, onCrossClick: () -> Unit, isWorldApp: Boolean) {
    DialogSurface(modifier, isWorldApp, onCrossClick) { CircularProgressIndicator() }
}

@Composable
fun LocationDialogContent(
    modifier: Modifier,
    location: Location,
    data: CurrentConditionsUIModel?,
    isWorldApp: Boolean,
    maxContentSize: Int,
    onBackClick: () -> Unit,
    onForecastClick: () -> Unit
) {
    // rememberSaveable keeps the alerts switch across configuration changes; it starts off.
    val alerts = rememberSaveable { mutableStateOf(false) }
    val scope = WeatherScope.getInstance()
    // Relies on the nav controller and route that WeatherFragment writes into WeatherScope, and on
    // the forecast entry being on the back stack; otherwise getBackStackEntry throws.
    val model = hiltViewModel<LocationViewModel>(scope.navController.getBackStackEntry(scope.route))
    DialogSurface(modifier, isWorldApp, onBackClick) {
        // A positive maxContentSize caps the height in dp, so 400 caps it at 400.dp; 0 or less
        // leaves the height unbounded.
        Column(if (maxContentSize > 0) Modifier.heightIn(max = maxContentSize.dp) else Modifier) {
            if (data != null) SaveLocationConditions(data, location.name)
            SaveLocationDialogContent(alerts, location)
            Button({
                // The copy keeps every other field while setting type to saved and
                // notificationsEnabled to the switch; popping then leaves the current destination.
                model.saveLocation(location.copy(type = "saved", notificationsEnabled = alerts.value))
                scope.navController.popBackStack()
            }) { Text(stringResource(R.string.confirm)) }
            Button(onForecastClick) { Text(stringResource(R.string.skip_to_forecast)) }
        }
    }
}

@Composable
@NonRestartableComposable
fun SaveLocationDialogContent(alerts: MutableState<Boolean>, location: Location) =
    RestartGroup(721, OnBoardingComposeLambda(alerts, location, 0, 2)) {
        Row {
            // The text takes weight 1f, so the switch keeps its own size at the end of the row.
            Text(stringResource(R.string.location_alerts, location.name), Modifier.weight(1f))
            Switch(alerts.value, { alerts.value = it })
        }
    }

@Composable
@NonRestartableComposable
fun SaveLocationConditions(model: CurrentConditionsUIModel, name: String) =
    RestartGroup(722, OnBoardingComposeLambda(model, name, 0, 3)) {
        Text(name)
        Text(model.temperature)
        CurrentConditionsRow(Modifier, model, Arrangement.SpaceBetween)
    }
