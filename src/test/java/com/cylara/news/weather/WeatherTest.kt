package com.cylara.news.weather

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
import com.cylara.news.HomeFragment
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.model.room.Location
import com.cylara.news.start.ApiServer
import com.nbcuni.nbcots.nbcnewyork.android.R
import java.time.Duration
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
import com.cylara.news.start.waitFor as waitLooper

/** Waits as the launch tests do, letting frames run. */
fun waitFor(condition: () -> Boolean) = waitLooper { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)).let { condition() } }

fun View.composeViews(): List<ViewRootForTest> = when (this) {
    is ViewRootForTest -> listOf(this)
    is ViewGroup -> children.flatMap { it.composeViews() }.toList()
    else -> emptyList()
}

fun View.nodes() = composeViews().flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(true) }

/** What a node shows or says. */
fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

fun View.texts() = nodes().flatMap { it.texts() }

fun View.node(text: String) = nodes().first { text in it.texts() && SemanticsActions.OnClick in it.config }

/** Clicks the node showing [text], or the first switch. */
fun View.click(text: String?) = (if (text == null) nodes().first { SemanticsProperties.ToggleableState in it.config } else node(text))
    .config[SemanticsActions.OnClick].action!!()

fun View.type(text: String) = nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))

/** Bodies for a location at [lat], 2.0 whose temperature is [temperature]. */
fun forecast(lat: Double, temperature: String) = "lat=$lat&lon=2.0".let {
    mapOf(
        "apps/weather/conditions?$it" to """{"temperature":"$temperature","phrase":"Sunny","feelsLike":"70°"}""",
        "apps/weather/hourly?$it" to """[{"time":"1 PM","temperature":"71°","precipitation":"10%"}]""",
        "apps/weather/tenday?$it" to """[{"day":"Mon","high":"75°","low":"60°","details":[{"title":"Day","narrative":"Clear"}]}]"""
    )
}

fun place(name: String, position: Int) = Location(name, position, 1.0, 2.0, "", name, "", "", false, false, false, false, true, false, "saved", 0)

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    private val api = ApiServer(bodies = mutableMapOf(
        "apps/config" to """{"tabBarItems":[{"url":"://tab/weather"}],"weather":{"meetTheTeam":{},"video":{"title":"Video forecast"}}}""",
        "apps/weather/locations?query=Spr" to """[{"id":"s","name":"Springfield","cityState":"IL","latitude":1.0,"longitude":2.0}]"""
    ).apply { putAll(forecast(1.0, "72°")) }).apply { start() }
    private val dao = NbcRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).locationDao()
    private lateinit var home: HomeActivity

    init {
        thread { NbcRoomDatabase.getInstance().clearAllTables() }.join()
    }

    @After
    fun stop() {
        // A frame left pending would keep the next test's frames from being scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        api.server.shutdown()
    }

    private fun stored() = mutableListOf<Location>().also { thread { it += dao.getAll() }.join() }

    private fun store(vararg locations: Location) = thread { dao.insertAll(locations.toList()) }.join()

    private fun launch(): View {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return home.window.decorView.also { waitFor { "Expand" in it.texts() } }
    }

    /** Opens the locations from the forecast's location bar, [location] naming it. */
    private fun View.locations(location: String = "Search city or ZIP code") {
        click(location)
        waitFor { "Use current location" in texts() }
    }

    private fun View.search() {
        locations()
        type("Spr")
        waitFor { "Springfield, IL" in texts() }
    }

    @Test
    fun aSearchedLocationIsSavedWithItsAlertsAndItsForecastShownAgainAfterARestart() {
        val root = launch()
        root.search()
        root.click("Springfield, IL")
        waitFor { "72°" in root.texts() }
        root.click(null)
        root.click("Save")
        waitFor { "Mon, 75°, 60°" in root.texts() }
        assert(root.texts().containsAll(listOf("Springfield", "72°", "1 PM 71°", "Meet the Team", "Video forecast")))
        assertEquals(listOf(true), stored().map { it.notificationsEnabled })
        root.click("Precipitation")
        waitFor { "1 PM 10%" in root.texts() }
        assertEquals("Precipitation", AppEntryPoint.get(home).preferenceStorage().weatherHourlyGraphType)
        root.click("Mon, 75°, 60°")
        waitFor { "Day. Clear" in root.texts() }
        root.click("Expand")
        waitFor { root.texts().containsAll(listOf("Past", "Radar", "Satellite")) }
        root.click("Future")
        waitFor { "Satellite" !in root.texts() }
        root.click("Overlays")
        waitFor { "StormTracks" in root.texts() && "Lightning" !in root.texts() }
        root.click("Radar settings")
        waitFor { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().window!!.decorView.run { click(null); click("Confirm") }
        assertEquals(false, AppEntryPoint.get(home).preferenceStorage().autoPlayRadar)
        val again = launch()
        waitFor { "72°" in again.texts() }
        again.locations("Springfield")
    }

    @Test
    fun theDeviceLocationIsSavedSelectedAndFollowsTheDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val device = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        device.setLocationEnabled(true)
        device.simulateLocation(android.location.Location("gps").apply { latitude = 3.0; longitude = 2.0 })
        api.bodies.putAll(forecast(3.0, "64°"))
        val root = launch()
        root.locations()
        root.click("Use current location")
        waitFor { "Current location" in root.texts() }
        home.onBackPressedDispatcher.onBackPressed()
        waitFor { "64°" in root.texts() }
        device.simulateLocation(android.location.Location("gps").apply { latitude = 5.0 })
        waitFor { stored().single().latitude == 5.0 }
    }

    @Test
    fun draggingASavedLocationKeepsItsNewPosition() {
        store(place("A", 0), place("B", 1))
        val root = launch()
        root.locations("A")
        val (from, to) = listOf("A", "B").map { root.node(it).boundsInRoot.center }
        val view = root.composeViews().first().view
        val touch = { action: Int, y: Float -> view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, from.x, y, 0)) }
        touch(MotionEvent.ACTION_DOWN, from.y)
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(30) }
        (1..4).forEach { touch(MotionEvent.ACTION_MOVE, from.y + (to.y - from.y + 10) * it / 4) }
        touch(MotionEvent.ACTION_UP, to.y + 10)
        waitFor { stored().map { it.name } == listOf("B", "A") }
    }

    @Test
    fun alertSettingsListTheSavedLocationsWithTheirSwitches() {
        store(place("A", 0))
        val root = launch()
        (home.supportFragmentManager.findFragmentById(R.id.homeFragment) as HomeFragment).navController.navigate(R.id.weatherAlertSettingsFragment)
        waitFor { "A" in root.texts() }
        root.click(null)
        waitFor { stored().single().notificationsEnabled }
    }

    @Test
    fun aFailedConditionsCallShowsRetryAndRetrySucceeds() {
        api.failing.add("apps/weather/conditions?lat=1.0&lon=2.0")
        val root = launch()
        root.search()
        root.click("Springfield, IL")
        waitFor { "Retry" in root.texts() }
        root.click("Retry")
        waitFor { "72°" in root.texts() }
    }

    @Test
    fun anEmptySearchClearsTheResults() {
        val root = launch()
        root.search()
        root.type("")
        waitFor { "Springfield, IL" !in root.texts() }
        assertEquals(2, api.server.requestCount)
    }
}
