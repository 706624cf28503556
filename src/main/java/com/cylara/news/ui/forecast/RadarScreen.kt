/*
 * Shows the expanded radar: a full map, time-frame chips, a frame scrubber, a settings sheet whose
 * tab picks which chip row appears, and a button that opens a settings dialog. Chip clicks wrap
 * MapViewModel methods in ReportingActionFunction. The selected tab and the dialog's visibility
 * live in remembered state.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.callbacks.ServiceFactory
import app.feedback.ReportingActionFunction
import com.cylara.news.MapType
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.player.PlayerScreenComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.ui.radar.RadarChip
import com.cylara.news.ui.radar.RadarScrubber
import com.cylara.news.ui.radar.TimeFrame
import com.cylara.news.ui.radar.settings.MapSettingsBottomSheet
import com.cylara.news.ui.settings.SettingsDialog
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.viewmodel.RadarAdViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.navigation.MapSettingsTab
import com.cylara.news.wsimap.WsiMap
import com.nbcuni.nbcots.nbcnewyork.android.R

@Composable
private fun Choice(name: String, selected: Boolean, onClick: () -> Unit) = FilterChip(selected, onClick, { Text(name) })

@Suppress("UNCHECKED_CAST")
@Composable
@NonRestartableComposable
fun RadarScreen(locationViewModel: LocationViewModel, model: MapViewModel, radarAdViewModel: RadarAdViewModel, settingsViewModel: SettingsViewModel) =
    RestartGroup(764, PlayerScreenComposeLambda(locationViewModel, model, radarAdViewModel, settingsViewModel, 0, 3)) {
        // Both states are remembered across recompositions of this group, with their first values
        // produced by the factories given to remember; the casts assume those factories yield
        // MutableState.
        val tab = remember(ServiceFactory(29)) as MutableState<MapSettingsTab>
        val showSettings = remember(ServiceFactory(28)) as MutableState<Boolean>
        // These references are bound once per composition, so each chip wraps the same function
        // with its own argument.
        val onTimeFrame: (TimeFrame) -> Unit = model::selectTimeFrame
        val onOverlay: (String) -> Unit = model::toggleOverlay
        val onMapType: (MapType) -> Unit = model::selectMapType
        Column {
            WsiMap(model, true)
            // A chip is selected when its entry equals the model's current time frame, and the
            // order of entries sets the chip order.
            Row { TimeFrame.entries.forEach { Choice(it.name, it == model.timeFrame.value) { ReportingActionFunction(onTimeFrame, 9, it)() } } }
            RadarScrubber(model.frames, model.timeFrame.value, model::selectFrame)
            MapSettingsBottomSheet(tab) { ActionDispatcher(tab, 16, model)(it) }
            Row {
                // The when covers all three tabs. Overlays match by id against the selected set,
                // so several can be on at once, while map types match a single value.
                when (tab.value) {
                    MapSettingsTab.Layers -> model.layers.forEach { RadarChip(it, model::selectLayer) }
                    MapSettingsTab.Overlays -> model.overlays.forEach {
                        Choice(it.name, it.id in model.selectedOverlays.value) { ReportingActionFunction(onOverlay, 12, it)() }
                    }
                    MapSettingsTab.Maps -> MapType.entries.forEach { Choice(it.name, it == model.mapType.value) { ReportingActionFunction(onMapType, 11, it)() } }
                }
            }
            TextButton({ showSettings.value = true }) { Text(stringResource(R.string.radar_settings)) }
            if (showSettings.value) {
                // close serves as both dismiss and confirm, so either one hides the dialog by
                // clearing the flag.
                val close = { showSettings.value = false }
                SettingsDialog(settingsViewModel, stringResource(R.string.radar_settings), close, close)
            }
        }
    }
