/*
 * Shows one tab per MapSettingsTab and marks the tab held in the state. Taps go to
 * ReportingActionFunction with onTabSelected and the tapped tab. The composable only reads the
 * state.
 */
package com.cylara.news.ui.radar.settings

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import app.feedback.ReportingActionFunction
import com.cylara.news.onboarding.OnBoardingComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.weather.navigation.MapSettingsTab

@Composable
@NonRestartableComposable
fun MapSettingsBottomSheet(tab: MutableState<MapSettingsTab>, onTabSelected: (MapSettingsTab) -> Unit) =
    RestartGroup(703, OnBoardingComposeLambda(tab, onTabSelected, 0, 5)) {
        // The indicator index is the enum ordinal, which lines up because the tabs are emitted in
        // entries order.
        TabRow(selectedTabIndex = tab.value.ordinal) {
            MapSettingsTab.entries.forEach {
                Tab(selected = it == tab.value, onClick = { ReportingActionFunction(onTabSelected, 10, it)() }, text = { Text(it.name) })
            }
        }
    }
