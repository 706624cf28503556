/*
 * Shows a ten-day forecast list and, beneath it, a pager of details for the tapped day.
 * TenDaySection keeps the selected index in state, with -1 meaning none, and draws the list
 * through TenDayForecastKt. It shows TenDayDetails only while the index falls inside the current
 * list.
 */
package com.cylara.news.ui.weather.tenday

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.callbacks.DispatchLambda
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.onboarding.OnBoardingComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.viewmodel.ComposeWeatherViewModel

data class TenDayDetailsVM(val title: String, val narrative: String) {
    /**
     * For example, title Tonight and narrative Clear skies give "Tonight. Clear skies".
     */
    val accessibilityText get() = "$title. $narrative"
}

data class TenDayVM(val day: String, val high: String, val low: String, val details: List<TenDayDetailsVM>) {
    val accessibilityText get() = "$day, $high, $low"
}

/**
 * Setting the state to -1 makes getOrNull return null, which hides the details.
 */
class TenDayDetailsOnDispose(private val selectedDay: MutableIntState) : DisposableEffectResult {
    override fun dispose() {
        selectedDay.intValue = -1
    }
}

@Composable
fun TenDaySection(viewModel: ComposeWeatherViewModel) {
    val selected = remember { mutableIntStateOf(-1) }
    val days = viewModel.weatherState.tenDay.value
    val onDayClick: (Int) -> Unit = { selected.intValue = it }
    TenDayForecastKt.TenDayForecast(0, currentComposer, days, onDayClick)
    // If the list shrinks below the selected index, getOrNull returns null and the details
    // disappear.
    days.getOrNull(selected.intValue)?.let {
        // Keyed on the shown day, compared by data-class equality, so switching to a different day
        // disposes the old effect and starts a new one.
        DisposableEffect(it) { ActionDispatcher(viewModel, 17, selected)(this) as DisposableEffectResult }
        TenDayDetails(it, it.details)
    }
}

@Composable
fun TenDayForecastList(days: List<TenDayVM>, onDayClick: (Int) -> Unit) {
    // Each row reports its own index on click. clearAndSetSemantics drops the text's own semantics
    // and keeps what DispatchLambda(29, day) sets.
    days.forEachIndexed { index, day ->
        Text("${day.day}  ${day.high} / ${day.low}", Modifier.clickable { onDayClick(index) }.clearAndSetSemantics { DispatchLambda(29, day)(this) })
    }
}

@Composable
@NonRestartableComposable
fun TenDayDetails(day: TenDayVM, details: List<TenDayDetailsVM>) = RestartGroup(731, OnBoardingComposeLambda(day, details, 0, 8)) {
    Text(day.day)
    // The page-count lambda reads details.size, so the pager follows the list it is given.
    TenDayDetailsPager(rememberPagerState { details.size }, details)
}

@Composable
@NonRestartableComposable
fun TenDayDetailsPager(state: PagerState, details: List<TenDayDetailsVM>) =
    RestartGroup(732, OnBoardingComposeLambda(state, details, 0, 9)) {
        val page = remember { mutableIntStateOf(0) }
        // The end padding is half the value in page, taken as pixels. For example, 300 becomes 150
        // px, which is 50 dp at density 3.
        val end = with(LocalDensity.current) { (page.intValue / 2).toDp() }
        HorizontalPager(state, Modifier.onGloballyPositioned { DispatchLambda(27, page)(it) }, PaddingValues(end = end)) {
            val detail = details[it]
            Column(Modifier.clearAndSetSemantics { DispatchLambda(28, detail)(this) }) {
                Text(detail.title)
                Text(detail.narrative)
            }
        }
    }
