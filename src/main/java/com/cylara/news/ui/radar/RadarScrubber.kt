/*
 * Shows a slider over radar frame-time labels and, beneath it, the label at the slider's position.
 * Slider moves go to ActionDispatcher with the position state and onFrameSelected.
 */
package com.cylara.news.ui.radar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.player.PlayerComposeLambda
import com.cylara.news.ui.compose.RestartGroup

enum class TimeFrame { Past, Future }

@Composable
@NonRestartableComposable
fun RadarScrubber(frames: List<String>, timeFrame: TimeFrame, onFrameSelected: (Int) -> Unit) =
    RestartGroup(702, PlayerComposeLambda(frames, timeFrame, onFrameSelected, 0, 3)) {
        // The state is keyed on timeFrame, so switching between Past and Future puts the slider
        // back at 0.
        val position = remember(timeFrame) { mutableFloatStateOf(0f) }
        Column {
            // Five frames give a range of 0..4 and 3 steps, which is one stop per frame index.
            // With 0 or 1 frames the range collapses to 0.
            Slider(
                value = position.floatValue,
                onValueChange = { ActionDispatcher(position, 15, onFrameSelected)(it) },
                valueRange = 0f..maxOf(frames.size - 1, 0).toFloat(),
                steps = maxOf(frames.size - 2, 0)
            )
            Text(frames.getOrElse(position.floatValue.toInt()) { "" })
        }
    }
