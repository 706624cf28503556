/*
 * Robolectric tests of SharedPreferenceStorage, which is built from a context and a lazily
 * supplied plain SharedPreferences. storage() creates a new instance each time, so reads made
 * after writes show what was persisted rather than what one object cached. The tests cover a round
 * trip through a separate encrypted file whose text contains neither values nor key names, the
 * defaults, the overlay and layout setters, change listeners on that encrypted file, and members
 * that write straight to the plain preferences.
 */
package com.cylara.news.core

import android.content.Context
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SharedPreferenceStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val plain: SharedPreferences = context.getSharedPreferences("plain", Context.MODE_PRIVATE)

    /**
     * Each call gives a new instance over the same plain preferences.
     */
    private fun storage() = SharedPreferenceStorage(context, lazyOf(plain))

    @Test
    fun valuesPersistEncryptedAndReadBackInANewInstance() {
        storage().apply {
            markOnboardingCompleted()
            adobeTimesVisited = 4
            fcmToken = "token-value"
            lastVisitTime = 77L
            // Stores the current version name, which this build reads back as 8.3.1.
            updateVersionName()
        }
        // Lets pending writes land before a new instance reads them.
        ShadowLooper.idleMainLooper()
        val again = storage()
        assertTrue(again.onboardingCompleted)
        assertEquals(4, again.adobeTimesVisited)
        assertEquals("token-value", again.fcmToken)
        assertEquals(77L, again.lastVisitTime)
        assertEquals("8.3.1", again.versionName)
        // Reads the raw XML of the encrypted preferences file from disk.
        val text = File(context.dataDir, "shared_prefs/${Preference.PREF_PREFS_FILENAME}.xml").readText()
        // Neither the stored value nor its key name may appear in plain text.
        assertFalse(text.contains("token-value"))
        assertFalse(text.contains("pref_fcm_token"))
    }

    @Test
    fun defaultsOverlaysAndLayout() {
        val storage = storage()
        assertEquals(1, storage.adobeTimesVisited)
        assertEquals("Light", storage.selectedMapType)
        assertEquals("1YNN", storage.usPrivacy)
        assertEquals(30, storage.onGoingRefreshInterval)
        assertNull(storage.uniqueDeviceId)
        assertTrue(storage.showFahrenheitValues)
        assertFalse(storage.isAdFreePurchased())

        storage.setSelectedOverlays(hashSetOf("radar", "lightning"))
        assertEquals(setOf("radar", "lightning"), storage.selectedOverlays)
        // Passing null clears the selection to an empty set, not to null.
        storage.setSelectedOverlays(null)
        assertEquals(emptySet<String>(), storage.selectedOverlays)

        assertNull(storage.defaultLayout)
        storage.defaultLayout = listOf(ModuleData("forecast"), ModuleData("radar", false))
        // Read through a new instance, so the list must have been persisted, including the false
        // flag on the second module.
        assertEquals(listOf(ModuleData("forecast"), ModuleData("radar", false)), storage().defaultLayout)
        storage.defaultLayout = null
        assertNull(storage.defaultLayout)

        assertFalse(storage.isUserModifiedWeatherLayout())
        storage.markUserModifiedWeatherLayout()
        assertTrue(storage.isUserModifiedWeatherLayout())
    }

    @Test
    fun listenerHearsTheEncryptedFileOnlyUntilUnregistered() {
        val storage = storage()
        val heard = mutableListOf<String?>()
        // The key is nullable because Android can report a change with a null key.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> heard.add(key) }
        storage.registerPreferenceListener(listener)
        storage.homePage = "weather"
        ShadowLooper.idleMainLooper()
        // One write gives exactly one callback.
        assertEquals(1, heard.size)
        storage.unregisterPreferenceListener(listener)
        storage.homePage = "news"
        ShadowLooper.idleMainLooper()
        // After unregistering, the count stays at 1.
        assertEquals(1, heard.size)
    }

    @Test
    fun facadeMembersGoToTheGivenPreferences() {
        val storage = storage()
        assertNull(storage.environment)
        storage.environment = "stage"
        storage.textSize = 120
        storage.lastVisitedAlertsTabTime = 5L
        // These members write under plain key names straight into the given preferences.
        assertEquals("stage", plain.getString("environment", null))
        assertEquals(120, plain.getInt("text_size", 0))
        assertEquals(5L, storage().lastVisitedAlertsTabTime)
    }
}
