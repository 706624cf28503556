/*
 * Bundles many small actions into one callable, picked by kind, each casting first and second to
 * the types its branch needs. The return value depends on the branch: a feedback string, a
 * one-element list, a divider decoration, a Boolean regex match, or the result of a callback or
 * state change. A first or second of the wrong type makes the cast fail only when invoke runs, not
 * at construction.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import coil3.fetch.Fetcher
import com.cylara.news.MapType
import com.cylara.news.Overlay
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.utils.ReportingUtils
import com.cylara.news.model.room.Location
import com.cylara.news.news.ui.atoms.UpNextAccordionView
import com.cylara.news.ui.forecast.hourly.HourlyGraphType
import com.cylara.news.ui.radar.RadarChipInfo
import com.cylara.news.ui.radar.TimeFrame
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.weather.navigation.MapSettingsTab
import com.cylara.news.widget.DividerItemDecoration
import com.nbcuni.nbcots.nbcnewyork.android.R
import kotlin.reflect.KClass

class ReportingActionFunction(val first: Any?, val kind: Int, val second: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> with(first as ConfigUtils) {
            // siteCode is 0 when weather is disabled or when any link of the configuration chain
            // is null, so the text then shows "0".
            val siteCode = if (isWeatherEnabled()) {
                configRepository.configurations?.weather?.notifications?.siteCode ?: 0
            } else {
                0
            }
            (second as ReportingUtils).let { it.appContext.getString(R.string.feedback_twc_sitecode, siteCode.toString()) }
        }
        1 -> listOf(Pair(first as Fetcher.Factory<*>, second as KClass<*>))
        2 -> DividerItemDecoration(first as Context, (second as UpNextAccordionView).orientation)
        3 -> (first as Function1<HourlyGraphType, Unit>).invoke(second as HourlyGraphType)
        4 -> (second as MutableState<Boolean>).let {
            (first as Context).let { appContext ->
                it.value = false
                val appDetails = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI names this app, so the system opens this app's own details
                    // page.
                    val uri = Uri.fromParts("package", appContext.packageName, null)
                    this.data = uri
                }
                appContext.startActivity(appDetails)
            }
        }
        5 -> (first as MutableState<Boolean>).let { if (it.value) (second as FocusRequester).requestFocus() }
        6 -> (first as LocationViewModel).selectLocation(second as Location)
        // A null callback makes the branch return Unit; otherwise it runs with false as its second
        // argument.
        7 -> (first as Function2<Location, Boolean, Unit>?)?.let { it(second as Location, false) } ?: Unit
        8 -> (first as Function1<RadarChipInfo, Unit>).invoke(second as RadarChipInfo)
        9 -> (first as Function1<TimeFrame, Unit>).invoke(second as TimeFrame)
        10 -> (first as Function1<MapSettingsTab, Unit>).invoke(second as MapSettingsTab)
        11 -> (first as Function1<MapType, Unit>).invoke(second as MapType)
        12 -> (first as Function1<Any?, Unit>?)?.let { fn -> fn((second as Overlay).id) } ?: Unit
        else -> (first as Regex).containsMatchIn(second as Spannable)
    }
}
