/*
 * Draws one radar layer as a Material filter chip, labelled with its name and checked by its
 * selected flag. Clicks go to ReportingActionFunction with the caller's onClick and the chip info.
 */
package com.cylara.news.ui.radar

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Shape
import app.callbacks.ServiceFactory
import app.feedback.ReportingActionFunction
import com.cylara.news.onboarding.OnBoardingComposeLambda
import com.cylara.news.ui.compose.RestartGroup

data class RadarChipInfo(val name: String, val selected: Boolean)

@Composable
@NonRestartableComposable
fun RadarChip(info: RadarChipInfo, onClick: (RadarChipInfo) -> Unit) = RestartGroup(701, OnBoardingComposeLambda(info, onClick, 0, 4)) {
    /**
     * The shape comes from ServiceFactory(25); remember computes it once and keeps it across
     * recompositions.
     */
    FilterChip(
        selected = info.selected,
        onClick = { ReportingActionFunction(onClick, 8, info)() },
        label = { Text(info.name) },
        shape = remember(ServiceFactory(25)) as Shape
    )
}
