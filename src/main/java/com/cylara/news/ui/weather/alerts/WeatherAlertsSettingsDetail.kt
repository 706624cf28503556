/*
 * Renders one location's alert toggle, with the location name filling the row and a switch showing
 * the enabled flag.
 */
package com.cylara.news.ui.weather.alerts

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import com.cylara.news.onboarding.OnBoardingComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.ui.weather.usecase.data.LocationAlert

@Composable
@NonRestartableComposable
fun LocationAlertItem(alert: LocationAlert, onToggle: (LocationAlert, Boolean) -> Unit) =
    RestartGroup(751, OnBoardingComposeLambda(alert, onToggle, 0, 6)) {
        Row {
            Text(alert.location.name, Modifier.weight(1f))
            // The switch shows alert.enabled until the caller passes a new alert. onToggle gets
            // the same alert and the new checked value.
            Switch(checked = alert.enabled, onCheckedChange = { onToggle(alert, it) })
        }
    }
