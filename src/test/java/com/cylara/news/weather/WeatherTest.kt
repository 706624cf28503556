package com.cylara.news.weather

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import com.cylara.news.HomeActivity
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.model.room.Location
import com.cylara.news.start.ApiServer
import com.cylara.news.start.waitFor as waitLooper
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration

/** Waits as [waitLooper] does, letting frames run. */
fun waitFor(condition: () -> Boolean) = waitLooper { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)).let { condition() } }

fun View.nodes(): List<SemanticsNode> = when (this) {
    is ViewRootForTest -> measureAndLayoutForTest().let { semanticsOwner.getAllSemanticsNodes(true) }
    is ViewGroup -> children.flatMap { it.nodes() }.toList()
    else -> emptyList()
}

/** What a node shows or says. */
fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

fun View.texts() = nodes().flatMap { it.texts() }

/** Clicks the node showing [text], or the first toggle. */
fun View.click(text: String?) = nodes().first { if (text == null) SemanticsProperties.ToggleableState in it.config else text in it.texts() }
    .config[SemanticsActions.OnClick].action!!()

fun View.type(text: String) = nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))

/** Bodies for a location at [lat], 2.0 whose temperature is [temperature]. */
fun forecast(lat: Double, temperature: String) = "lat=$lat&lon=2.0".let {
    mapOf(
        "apps/weather/conditions?$it" to """{"temperature":"$temperature","phrase":"Sunny","feelsLike":"Feels 70°"}""",
        "apps/weather/hourly?$it" to """[{"time":"1 PM","temperature":"71°","precipitation":"10%","wind":"5 mph"}]""",
        "apps/weather/tenday?$it" to """[{"day":"Mon","high":"75°","low":"60°","details":[{"title":"Day","narrative":"Clear skies"}]}]"""
    )
}

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    private val api = ApiServer(bodies = mutableMapOf(
        "apps/config" to """{"tabBarItems":[{"title":"Weather","url":"://tab/weather"}],"weather":{"meetTheTeam":{},"video":{"title":"Video forecast"}}}""",
        "apps/weather/locations?query=Spr" to """[{"id":"s","name":"Springfield","cityState":"IL","latitude":1.0,"longitude":2.0}]"""
    ).apply { putAll(forecast(1.0, "72°")) }).apply { start() }
    private val dao = NbcRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).locationDao()

    init {
        thread { NbcRoomDatabase.getInstance().clearAllTables() }.join()
    }

    @After
    fun stop() = api.server.shutdown()

    private fun stored(): List<Location> = mutableListOf<Location>().also { thread { it += dao.getAll() }.join() }

    private fun launch(): View = Robolectric.buildActivity(HomeActivity::class.java).setup().get().window.decorView
        .also { root -> waitFor { "Search city or ZIP code" in root.texts() || "Springfield" in root.texts() } }

    @Test
    fun aSearchedLocationIsSavedAndItsForecastShownAgainAfterARestart() {
        val root = launch()
        root.click("Search city or ZIP code")
        waitFor { root.nodes().any { SemanticsActions.SetText in it.config } }
        root.type("Spr")
        waitFor { "Springfield, IL" in root.texts() }
        root.click("Springfield, IL")
        waitFor { "72°" in root.texts() }
        root.click(null)
        root.click("Save")
        waitFor { "Mon, 75°, 60°" in root.texts() }
        assert(root.texts().containsAll(listOf("Springfield", "72°", "1 PM 71°", "Meet the Team", "Video forecast")))
        assertEquals(listOf(true), stored().map { it.notificationsEnabled })
        root.click("Precipitation")
        waitFor { "1 PM 10%" in root.texts() }
        assertEquals("Precipitation", AppEntryPoint.get(root.context).preferenceStorage().weatherHourlyGraphType)
        root.click("Mon, 75°, 60°")
        waitFor { "Day. Clear skies" in root.texts() }
        root.click("Expand")
        waitFor { root.texts().containsAll(listOf("Past", "Radar", "Satellite")) }
        root.click("Future")
        waitFor { "Satellite" !in root.texts() }
        root.click("Overlays")
        waitFor { "StormTracks" in root.texts() && "Lightning" !in root.texts() }
        root.click("Radar settings")
        waitFor { ShadowDialog.getLatestDialog() != null }
        val settings = ShadowDialog.getLatestDialog().window!!.decorView
        settings.click(null)
        settings.click("Confirm")
        assertEquals(false, AppEntryPoint.get(root.context).preferenceStorage().autoPlayRadar)
        val again = launch()
        waitFor { "72°" in again.texts() }
    }
}
