/*
 * Drives HomeActivity under Robolectric from a first launch through the onboarding pages into the
 * news screen, and from there into the settings, feedback, debug and weather alert screens. Each
 * test gets a fresh instance whose field initializer starts an ApiServer with onboarding marked
 * not done, so onboarding shows unless a test calls api.start() again. The alert choices are
 * checked against the push channel's tags and then in settings. The @After method resets the
 * market and stops the server, so a weather-disabled market or a running server does not carry
 * into the next test.
 */
package com.cylara.news.onboarding

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.preference.Preference
import com.cylara.news.HomeActivity
import com.cylara.news.OnBoardingWeatherFragment
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.news.NewsFragment
import com.cylara.news.news.notifications.AlertTagListFragment
import com.cylara.news.settings.DebugPreferenceFragment
import com.cylara.news.settings.DebugSettingsActivity
import com.cylara.news.settings.SettingsFragment
import com.cylara.news.settings.WeatherAlertSettingsFragment
import com.cylara.news.start.ApiServer
import com.cylara.news.start.clickText
import com.cylara.news.start.composeNodes
import com.cylara.news.start.composeTexts
import com.cylara.news.start.shown
import com.cylara.news.start.waitFor
import com.cylara.news.utils.Market
import com.cylara.news.utils.MarketUtils
import com.google.firebase.installations.FirebaseInstallations
import com.nbcuni.nbcots.nbcnewyork.android.R
import com.urbanairship.UAirship
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingSettingsTest {
    /**
     * JUnit builds a new instance per test, so this runs before every test and writes
     * onboardingCompleted = false into the app's preference storage before any launch.
     */
    private val api = ApiServer().apply { start(onboarded = false) }
    /**
     * Read once per instance; the tests compare its tags and id with what the app shows and sends.
     */
    private val channel = UAirship.i().i.i

    @After
    fun stop() {
        // Undoes the weatherDisabled market set by one test, since MarketUtils.current outlives
        // the test instance.
        MarketUtils.current = Market()
        api.stop()
    }

    /**
     * setup() moves the activity through create, start, resume and visible before returning it.
     */
    private fun launch() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun alerts(home: HomeActivity): OnBoardingAlertFragment {
        // The fragment can exist before its Compose content has been laid out, so the test waits
        // for the "News" text rather than for the fragment; waitFor throws AssertionError if it
        // never appears.
        waitFor { home.shown<OnBoardingAlertFragment>()?.view?.composeTexts()?.contains("News") == true }
        return home.shown<OnBoardingAlertFragment>()!!
    }

    /**
     * Returns nothing; it serves as an assertion that the news screen's view came up.
     */
    private fun news(home: HomeActivity) = waitFor { home.shown<NewsFragment>()?.view != null }

    @Test
    fun aFirstLaunchOnboardsWithTheTagsGroupedAndALaterLaunchSkipsIt() {
        val home = launch()
        val page = alerts(home)
        // An exact list, so it checks both the order (Continue, then each group heading followed
        // by its tags) and that nothing extra is shown.
        assertEquals(listOf("Continue", "News", "Breaking News", "Traffic", "Sports", "Weather", "Severe Weather"), page.requireView().composeTexts())
        page.requireView().clickText("Continue")
        waitFor { home.shown<OnBoardingWeatherFragment>()?.view?.composeTexts()?.contains("Your local forecast") == true }
        home.shown<OnBoardingWeatherFragment>()!!.requireView().clickText("Allow location")
        // Robolectric records the permission request instead of showing a system prompt; the test
        // answers it by passing the recorded request code back as a denial.
        val request = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // A denied location permission still ends onboarding and lands on news.
        news(home)
        val preferences = AppEntryPoint.get(home).preferenceStorage()
        // Both flags must be set: the alert page sets one and the weather page the other.
        assertTrue(preferences.onboardingCompleted && preferences.onboardingWeatherCompleted)
        // The second launch shares the same preference storage, so with both flags set it goes
        // straight to news.
        news(launch())
    }

    @Test
    fun withWeatherOffOnboardingIsOnePageWithoutWeatherTags() {
        // With weather off, the Weather group and its Severe Weather tag drop out, and Continue
        // leads to news with no weather page.
        MarketUtils.current = Market(weatherDisabled = true)
        val home = launch()
        val page = alerts(home)
        assertEquals(listOf("Continue", "News", "Breaking News", "Traffic", "Sports"), page.requireView().composeTexts())
        page.requireView().clickText("Continue")
        news(home)
    }

    @Test
    fun aTagChoiceIsKeptSentToTheChannelAndShownInSettings() {
        val home = launch()
        val page = alerts(home)
        // The second switch is Traffic's.
        page.requireView().composeNodes().filter { it.config.contains(SemanticsProperties.ToggleableState) }[1]
            .config[SemanticsActions.OnClick].action!!()
        // Toggling Traffic on adds "traffic"; breaking and severe_weather are still in the set, so
        // the click leaves them on.
        waitFor { channel.tags == setOf("breaking", "traffic", "severe_weather") }
        // Calling complete() directly skips the remaining onboarding pages.
        home.shown<OnBoardingFragment>()!!.complete()
        news(home)
        shadowOf(home).clickMenuItem(R.id.settingsFragment)
        waitFor { home.shown<SettingsFragment>()?.view != null }
        home.findViewById<TextView>(R.id.alertTags).performClick()
        // The tag list is ready once it has 4 children; the switch at index 1 must be on, matching
        // the Traffic choice made during onboarding.
        waitFor { (home.shown<AlertTagListFragment>()?.view as ViewGroup?)?.childCount == 4 }
        assertTrue(((home.shown<AlertTagListFragment>()!!.view as ViewGroup).getChildAt(1) as SwitchCompat).isChecked)
        home.onBackPressedDispatcher.onBackPressed()
        waitFor { home.shown<SettingsFragment>()?.view != null }
    }

    @Test
    fun settingsReportFeedbackOpenTheirScreensAndGoUp() {
        // Calls start again with the default onboarded = true, overriding the field's false, so
        // this launch skips onboarding.
        api.start()
        val home = launch()
        news(home)
        shadowOf(home).clickMenuItem(R.id.settingsFragment)
        waitFor { home.shown<SettingsFragment>()?.view != null }
        home.findViewById<TextView>(R.id.feedback).performClick()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val report = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        // The report must carry the app version, the same channel id the test reads, and a weather
        // site code of 0.
        assertTrue(report.contains("App version: 8.3.1") && report.contains("Push channel ID: ${channel.id}") && report.contains("Weather site code: 0"))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button copies the report; comparing the clipboard's first item with the
        // dialog's message shows the whole text was copied.
        assertEquals(report, home.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        dialog.dismiss()

        home.findViewById<TextView>(R.id.debugSettings).performClick()
        // Robolectric only records the started intent, so the test builds DebugSettingsActivity
        // from it itself.
        val debug = Robolectric.buildActivity(DebugSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor { debug.shown<DebugPreferenceFragment>()?.view != null }
        val preference = debug.shown<DebugPreferenceFragment>()!!.findPreference<Preference>("firebaseInstallationId")!!
        assertEquals(FirebaseInstallations.getInstance().id.result, preference.summary)
        // The toolbar's first child is clicked as the up button, which must finish the activity.
        debug.findViewById<Toolbar>(R.id.toolbar).getChildAt(0).performClick()
        assertTrue(debug.isFinishing)

        home.findViewById<TextView>(R.id.weatherAlerts).performClick()
        waitFor { home.shown<WeatherAlertSettingsFragment>()?.view != null }
        home.onBackPressedDispatcher.onBackPressed()
        waitFor { home.shown<SettingsFragment>()?.view != null }
        // Two backs are needed: the first returns from weather alert settings to settings, the
        // second from settings to news.
        home.onBackPressedDispatcher.onBackPressed()
        news(home)
    }
}
