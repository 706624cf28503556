/*
 * Drives the weather tab under Robolectric: searching for and saving a location, following the
 * device location, reordering saved locations by dragging, and retrying a failed conditions call.
 * Its helpers gather semantics nodes from every Compose root in a view tree and from a dialog that
 * is showing, and match them by text or content description. Each instance clears the Room
 * database and starts its own ApiServer, whose bodies are keyed by full path and query. The tests
 * act on the decor view that launch returns, and home is set by that same call.
 */
package com.cylara.news.weather

import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.navigation.findNavController
import com.cylara.news.HomeActivity
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.device.FusedLocationStandIn
import com.cylara.news.model.room.Location
import com.cylara.news.start.ApiServer
import com.nbcuni.nbcots.nbcnewyork.android.R
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.cylara.news.start.waitFor as waitLooper

/** Frames run as the looper's clock moves. */
fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Each round adds a 20 ms idle to the base helper's 16 ms frame before the check, so one round
 * moves the looper clock by 36 ms.
 */
fun waitFor(condition: () -> Boolean) = waitLooper { idle().let { condition() } }

/**
 * Walks the view tree depth first and collects each Compose root; a plain view that is not a root
 * adds nothing.
 */
fun View.roots(): List<ViewRootForTest> = if (this is ViewRootForTest) listOf(this) else (this as? ViewGroup)?.children?.flatMap { it.roots() }?.toList().orEmpty()

/**
 * A dialog counts only while it is showing. Each root is measured and laid out first so its
 * semantics match the latest state, and every node is paired with its texts followed by its
 * content descriptions.
 */
fun View.nodes() = (roots() + ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.roots().orEmpty()).flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(true) }.map { n ->
    n to n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}

fun View.texts() = nodes().flatMap { it.second }

/**
 * Passes once all the given strings are present, in any order.
 */
fun View.see(vararg texts: String) = waitFor { texts().containsAll(texts.toList()) }

/**
 * With no text it takes the first toggleable node; with text it needs a node that has both that
 * text and a click action, so a plain label with the same words is skipped. No match throws.
 */
fun View.node(text: String?) = nodes().first { (n, texts) ->
    if (text == null) SemanticsProperties.ToggleableState in n.config else text in texts && SemanticsActions.OnClick in n.config
}.first

fun View.click(text: String? = null) = node(text).config[SemanticsActions.OnClick].action!!()

/**
 * Sets the whole text of the first editable node, so type("") empties the field rather than
 * deleting one character.
 */
fun View.type(text: String) = nodes().first { SemanticsActions.SetText in it.first.config }.first.config[SemanticsActions.SetText].action!!(AnnotatedString(text))

// The shadow also gives these tests a sandbox free of compose state left by other classes.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class])
class WeatherTest {
    // Keys carry the exact query, so only a search for "Ro" and conditions or forecast requests
    // for lat=0.0&lon=0.0 get these bodies. Other paths get the default feed.
    private val api = ApiServer(bodies = mutableMapOf(
        "apps/config" to """{"tabBarItems":[{"url":"://tab/weather"}],"weather":{"meetTheTeam":{},"video":{"title":"Video"}}}""",
        "apps/weather/locations?q=Ro" to """[{"id":"s","name":"Rome","cityState":"IT"}]""",
        "apps/weather/conditions?lat=0.0&lon=0.0" to """{"temperature":"72°","phrase":"Sunny","feelsLike":""}""",
        "apps/weather/forecast?lat=0.0&lon=0.0" to """{"hourly":[{"time":"1","temperature":"71","precipitation":"9"}],
            "tenDay":[{"day":"Mon","high":"7","low":"6","details":[{"title":"D","narrative":"C"}]}]}"""
    )).apply { start() }
    private val dao = NbcRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).locationDao()
    private lateinit var home: HomeActivity

    init {
        // Room will not clear tables on the main thread, which is the test thread here, so this
        // runs on another thread and waits for it. It drops locations saved by earlier tests.
        thread { NbcRoomDatabase.getInstance().clearAllTables() }.join()
    }

    // Compose's pending dispatch, if dropped, would hold the next test's.
    @After
    fun stop() = idle(2000).also { api.server.shutdown() }

    // dao.getAll also runs on another thread and is joined, for the same main-thread rule.
    private fun stored() = mutableListOf<Location>().also { thread { it += dao.getAll() }.join() }

    private fun launch(): View {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // "Expand" appearing marks the weather page as rendered.
        return home.window.decorView.apply { see("Expand") }
    }

    // The default is the search placeholder shown when nothing is saved; once a location is saved,
    // its name is clicked instead.
    private fun View.locations(location: String = "Search city or ZIP code") {
        click(location)
        see("Use current location")
    }

    private fun View.search() {
        locations()
        // "Ro" matches the "apps/weather/locations?q=Ro" body, whose one result shows as "Rome,
        // IT".
        type("Ro")
        see("Rome, IT")
    }

    @Test
    fun aSearchedLocationIsSavedAndForecastAfterARestartWithItsAlerts() = with(launch()) {
        search()
        click("Rome, IT")
        see("72°")
        // click() with no text toggles the first switch. Confirm may sit in the showing dialog,
        // which node() also searches.
        click()
        click("Confirm")
        // Hour and day rows read as merged texts, such as "1 71" for time 1 at 71 and "Mon, 7, 6"
        // for the day with its high and low.
        see("Rome", "72°", "1 71", "Mon, 7, 6", "Meet the Team", "Video")
        // The stored mode joins the temperature and phrase from the conditions body: "72°" and
        // "Sunny" give "72° Sunny".
        waitFor { AppEntryPoint.get(home).preferenceStorage().currentConditionMode == "72° Sunny" }
        click("Precipitation")
        // Precipitation switches the hourly row from temperature to precipitation: 71 becomes 9.
        see("1 9")
        click("Mon, 7, 6")
        see("D. C")
        click("Expand")
        see("Past", "Satellite")

        with(launch()) {
            // A second launch in the same test keeps the database and preferences, so the saved
            // location and the Precipitation mode ("1 9") survive the restart.
            see("72°", "1 9")
            locations("Rome")
            waitFor { texts().last() == "Rome" }
            home.findNavController(R.id.fragmentHomeContainer).navigate(R.id.weatherAlertSettingsFragment)
            waitFor { texts() == listOf("Rome") }
            click()
            // The switch was on after Confirm; toggling it in alert settings must turn
            // notificationsEnabled off in the one stored row.
            waitFor { !stored().single().notificationsEnabled }
        }
    }

    @Test
    fun theDeviceLocationIsSelectedAndFollowed() = with(launch()) {
        shadowOf(home.application).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        val device = shadowOf(context.getSystemService(LocationManager::class.java))
        // A new Location has latitude and longitude 0.0, which matches the conditions key
        // "lat=0.0&lon=0.0".
        device.simulateLocation(android.location.Location("gps"))
        locations()
        click("Use current location")
        home.onBackPressedDispatcher.onBackPressed()
        see("Current location", "72°")
        device.simulateLocation(android.location.Location("gps").apply { latitude = 5.0 })
        // A later fix at latitude 5.0 must update the stored row, not add a second one; single
        // throws if there are two.
        waitFor { stored().single().latitude == 5.0 }
    }

    @Test
    fun aDraggedLocationKeepsItsPlace() {
        // A is inserted at position 0 and B at 1, from the index passed as the second argument.
        thread { dao.insertAll(listOf("A", "B").mapIndexed { i, it -> Location(it, i, 0.0, 0.0, "", it, "", "", false, false, false, false, true, false, "saved", 0) }) }.join()
        with(launch()) {
            locations("A")
            // The vertical centers of the two rows give where the drag starts and ends.
            val (a, b) = listOf("A", "B").map { node(it).boundsInWindow.center.y }
            // Each event uses down and event time 0 and x = 0, and is dispatched to the decor
            // view.
            val touch = { action: Int, y: Float -> dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0)) }
            touch(MotionEvent.ACTION_DOWN, a)
            // The long press times out in looper time, woken in real time.
            repeat(30) { idle(50); Thread.sleep(30) }
            (1..4).forEach { touch(MotionEvent.ACTION_MOVE, a + (b - a + 10) * it / 4) }
            touch(MotionEvent.ACTION_UP, b + 10)
            // The drop must reverse the stored order.
            waitFor { stored().map { it.name } == listOf("B", "A") }
        }
    }

    @Test
    fun anEmptySearchClearsTheResultsAndAFailedConditionsCallRetries() = with(launch()) {
        search()
        type("")
        // Emptying the field must remove the earlier result.
        waitFor { "Rome, IT" !in texts() }
        // Only the next conditions request fails, so choosing Rome shows Retry and the retry gets
        // the normal body.
        api.failing.add("apps/weather/conditions?lat=0.0&lon=0.0")
        type("Ro")
        see("Rome, IT")
        click("Rome, IT")
        see("Retry")
        click("Retry")
        see("72°")
    }
}
