/*
 * Shows current weather as a clickable column, with the temperature on top and a row below holding
 * the phrase and the feels-like text. The row is its own composable, so callers choose its
 * modifier and arrangement.
 */
package com.cylara.news.ui.weather.currentcondition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import com.cylara.news.onboarding.OnBoardingComposeLambda
import com.cylara.news.player.PlayerComposeLambda
import com.cylara.news.ui.compose.RestartGroup

/**
 * The values are shown exactly as given, so any formatting happens before this model is built.
 */
data class CurrentConditionsUIModel(val temperature: String, val phrase: String, val feelsLike: String)

@Composable
@NonRestartableComposable
fun CurrentConditions(model: CurrentConditionsUIModel, onClick: () -> Unit) =
    RestartGroup(711, OnBoardingComposeLambda(model, onClick, 0, 7)) {
        /**
         * The whole column, row included, is a single click target.
         */
        Column(Modifier.clickable(onClick = onClick)) {
            Text(model.temperature)
            // Full width with SpaceBetween puts the phrase at the start and the feels-like text at
            // the end.
            CurrentConditionsRow(Modifier.fillMaxWidth(), model, Arrangement.SpaceBetween)
        }
    }

@Composable
@NonRestartableComposable
fun CurrentConditionsRow(modifier: Modifier, model: CurrentConditionsUIModel, arrangement: Arrangement.Horizontal) =
    RestartGroup(712, PlayerComposeLambda(modifier, model, arrangement, 0, 4)) {
        Row(modifier, horizontalArrangement = arrangement) {
            Text(model.phrase)
            Text(model.feelsLike)
        }
    }
