/*
 * Holds the shared helpers that the other Robolectric tests import, plus tests of the app's
 * launch. ApiServer answers every HTTP request from MockWebServer: a failing path gets a single
 * 500, then the test's bodies by path, then CONFIG, then a default feed. start must run before an
 * activity is built so that the base URL and onboarding flag are in place, and stop after each
 * test. waitFor pumps the main looper frame by frame, and the Compose and fragment helpers read
 * and click screens the way a user would.
 */
package com.cylara.news.start

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.cylara.news.HomeActivity
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.news.NewsFragment
import com.nbcuni.nbcots.nbcnewyork.android.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * One News tab with two top nav items; their feedUrl paths match no body key, so dispatch answers
 * them with the default one-post feed.
 */
const val CONFIG = """{"tabBarItems":[{"id":1,"title":"News","url":"://tab/news","topNavItems":[
 {"title":"Top","url":"://tab/news?filter=top","feedUrl":"apps/feeds/top"},
 {"title":"Latest","url":"://tab/news?filter=latest","feedUrl":"apps/feeds/latest"}]}]}"""

/** Serves the config, the bodies given by path and else a one-post feed; a path listed in failing answers 500 once. */
class ApiServer(val failing: MutableSet<String> = mutableSetOf(), val bodies: MutableMap<String, String> = mutableMapOf()) : Dispatcher() {
    /**
     * Setting the dispatcher routes every request to dispatch below instead of MockWebServer's
     * queue.
     */
    val server = MockWebServer().also { it.dispatcher = this }

    override fun dispatch(request: RecordedRequest): MockResponse {
        // The recorded path keeps its query string, so "/apps/weather/conditions?lat=0.0&lon=0.0"
        // becomes a key that tests can list exactly.
        val path = request.path!!.removePrefix("/")
        // remove is true only while the path is still in the set, so the first request gets 500
        // and the retry falls through to a normal body.
        if (failing.remove(path)) return MockResponse().setResponseCode(500)
        // bodies are checked before the built-in config, so a test can replace CONFIG by putting
        // "apps/config" in bodies.
        return when (path) {
            in bodies -> MockResponse().setBody(bodies[path]!!)
            "apps/config" -> MockResponse().setBody(CONFIG)
            else -> MockResponse().setBody("""{"items":[{"type":"post","title":"Headline"},{"type":"module"}]}""")
        }
    }

    /** Points the app at this server; onboarding counts as done unless a test shows it. */
    fun start(onboarded: Boolean = true) {
        System.setProperty("cylara.api.baseUrl", server.url("/").toString())
        // Writes the flag into the app's own preference storage, so it must run before
        // HomeActivity is built to take effect.
        AppEntryPoint.get(RuntimeEnvironment.getApplication()).preferenceStorage().onboardingCompleted = onboarded
    }

    /** Runs what the test left on the main looper first: Compose's one UI dispatcher stays stuck for later tests otherwise. */
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        server.shutdown()
    }
}

/** Idles the main looper, its clock moving a frame each time, until the condition holds, while background work runs. */
fun waitFor(condition: () -> Boolean) {
    // Up to 800 rounds of 16 ms of looper time plus 25 ms of real sleep, so a condition that never
    // holds fails after about 12.8 s of looper clock and at least 20 s of real time.
    repeat(800) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        // The condition is checked only after a frame has run, so even a condition that already
        // holds costs one frame.
        if (condition()) return
        // Real time passes only here, while the main looper is paused, for network and other
        // threads to make progress.
        Thread.sleep(25)
    }
    throw AssertionError("condition not reached")
}

/** The semantics nodes a ComposeView shows, to read and click as a user would. */
fun View.composeNodes(): List<SemanticsNode> =
    ((this as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)

/**
 * Flattens the Text values of every node in tree order; nodes without text add nothing, so a label
 * and a button each contribute their strings.
 */
fun View.composeTexts() = composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

fun View.clickText(text: String) =
    composeNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }.config[SemanticsActions.OnClick].action!!()

/**
 * Gives null when no fragment of type T exists. find checks a manager's own fragments first and
 * only then searches each fragment's child manager in turn.
 */
inline fun <reified T : Fragment> FragmentActivity.shown() = supportFragmentManager.find(T::class.java) as T?

fun FragmentManager.find(type: Class<out Fragment>): Fragment? =
    fragments.firstOrNull { type.isInstance(it) } ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.find(type) }

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val api = ApiServer()

    @Before
    fun start() {
        // Runs before each test so that every launch below reads this server's URL.
        api.start()
    }

    @After
    fun stop() = api.stop()

    @Test
    fun launchReachesTheNewsTabsOfTheServedConfig() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { activity.supportFragmentManager.find(NewsFragment::class.java)?.view != null }
        val news = activity.supportFragmentManager.find(NewsFragment::class.java) as NewsFragment
        // The tabs come from CONFIG's topNavItems, in the order they appear there.
        val tabs = news.binding.appbarLayout.tabs
        assertEquals(listOf("Top", "Latest"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The first tab's feed is listed.
        waitFor { news.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0 > 0 }
        // Hilt_NewsFragment's injection filled the fields with the application's singletons.
        assertSame(AppEntryPoint.get(activity).configUtils().configRepository, news.configUtils.configRepository)
        assertSame(AppEntryPoint.get(activity).analyticsManager(), news.analyticsManager)
    }

    @Test
    fun aFailingConfigShowsRetryAndRetrySucceeds() {
        // The first config request fails, so launch shows the retry view. The retry's request
        // finds the path gone from failing and gets CONFIG.
        api.failing.add("apps/config")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.retry)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.retry).performClick()
        waitFor { activity.supportFragmentManager.find(NewsFragment::class.java)?.view != null }
    }
}
