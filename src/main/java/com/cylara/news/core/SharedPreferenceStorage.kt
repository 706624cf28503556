/*
 * Stores the app's settings in an encrypted preference file and exposes each one as a typed
 * property, using delegate objects that read and write one key each. The encrypted store is opened
 * lazily, so creating this object touches no file, and every delegate is handed that same lazy
 * store. The facade interface is delegated to a separate object built from the injected factory,
 * so those members use a different preference store. The mark methods and layout accessors read
 * and write through the delegated properties rather than through the store directly.
 */
package com.cylara.news.core

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylara.news.PreferenceFacade
import com.cylara.news.PreferenceStorage
import com.cylara.news.utils.MarketUtils
import com.nbcuni.nbcots.nbcnewyork.android.R

import java.util.HashSet

import javax.inject.Singleton

import kotlin.Lazy

@Singleton
open class SharedPreferenceStorage(
    context: Context,
    preferencesFactory: Lazy<SharedPreferences>
) : PreferenceStorage, PreferenceFacade by DefaultPreferenceFacade(preferencesFactory) {

    /**
     * Nothing is created until the first property access or listener call. Keys are encrypted with
     * AES256_SIV, which is deterministic, so the same name always maps to the same stored key.
     * Values use AES256_GCM.
     */
    private val preferencesLazy = (lazy {
        EncryptedSharedPreferences.create(
            Preference.PREF_PREFS_FILENAME,
            MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            context.applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    })

    /**
     * The key string is what identifies the stored value, so renaming it makes earlier saved
     * values unreachable and the default is returned instead.
     */
    override var onboardingCompleted by BooleanPreference(preferencesLazy, "pref_onboarding", false)
    override var onboardingWeatherCompleted by BooleanPreference(preferencesLazy, "pref_weather_onboarding", false)
    override var adobeSavedMonthName: String? by StringPreference(preferencesLazy, "ADOBE_SAVED_MONTH_NAME", null)
    override var adobeTimesVisited by IntPreference(preferencesLazy, "ADOBE_TIMES_VISITED", 1)
    override var adobeIsOldVisitor by BooleanPreference(preferencesLazy, "ADOBE_VISITOR_TYPE", false)
    override var adobeLastVisitDate by LongPreference(preferencesLazy, "ADOBE_LAST_VISIT_DATE", 0L)
    override var dismissedBreakingNewsId by IntPreference(preferencesLazy, "pref_breaking_dismiss", 0)
    override var dismissedExclusiveNewsId by IntPreference(preferencesLazy, "pref_exclusive_dismiss", 0)
    override var dismissedBroadcastNewsId by IntPreference(preferencesLazy, "pref_broadcast_dismiss", 0)
    override var selectedRadarLayerName by StringPreference(preferencesLazy, "SELECTED_LAYER", "")
    /**
     * An empty set is returned until a set has been stored under this key.
     */
    override var selectedOverlays by StringSetPreference(preferencesLazy, "SELECTED_OVERLAYS", emptySet())
    override var selectedMapType by StringPreference(preferencesLazy, "MAP_TYPE", "Light")
    override var lastVisitTime by LongPreference(preferencesLazy, "pref_last_visit_time", 0L)
    override var usPrivacy by StringPreference(preferencesLazy, "IABUSPrivacy_String", "1YNN")
    override var rdpAdsValue: Int by IntPreference(preferencesLazy, "gad_rdp", 0)
    override var uniqueDeviceId: String? by StringPreference(preferencesLazy, "uniqueDeviceId", null)
    private var playBackMode by StringPreference(preferencesLazy, "pref_playback_mode", "PAST_FUTURE")
    override var registeredForTwcAlerts by BooleanPreference(preferencesLazy, "HasSuccessfulRegistration", false)
    override var twcOneTimeUnsubscribe by BooleanPreference(preferencesLazy, "TWC_ONE_TIME_UNSUBSCRIBE", false)
    override var fcmToken: String? by StringPreference(preferencesLazy, "pref_fcm_token", null)
    override var alertInboxLastVisitTime by LongPreference(preferencesLazy, "pref_alerts_inbox_last_visit_time", 0L)
    override var webTextZoomLevel: Int by IntPreference(preferencesLazy, "Font size", 100)
    override var showFahrenheitValues by BooleanPreference(preferencesLazy, "temperature_value", true)
    /**
     * The default is worked out once, when this object is constructed. It only matters while no
     * value has been stored under this key.
     */
    private var isVideoAutoPlayEnabled by BooleanPreference(preferencesLazy,
        "auto_play",
        MarketUtils.run { isAutoPlayMarket() || isAutoPlayDefaultMarket() })
    override var videoAutoPlayFlag by IntPreference(preferencesLazy,
        "video_auto_play_flag",
        -1)
    override var weatherHourlyGraphType by StringPreference(preferencesLazy,
        "pref_weather_hourly_graph_type",
        "")
    override var lastUpdatedConfigTime by LongPreference(preferencesLazy,
        "pref_last_updated_config_time",
        0L)
    override var versionName by StringPreference(preferencesLazy, "version_name", "")
    override var isOneTimeAlertInboxClear by BooleanPreference(preferencesLazy, "pref_one_time_alert_inbox_cleared", false)
    /**
     * The default comes from an integer resource read during construction, so that resource must
     * exist.
     */
    override var onGoingRefreshInterval: Int by IntPreference(preferencesLazy,
        "ongoing_refresh_interval",
        context.resources.getInteger(R.integer.default_ongoing_refresh))
    override var isOngoingNotificationEnabled by BooleanPreference(preferencesLazy,
        "ONGOING_NOTIFICATION_ENABLED",
        true)
    override var homePage by StringPreference(preferencesLazy, "pref_selected_home_page", "")
    override var adobeExpCloudId: String? by StringPreference(preferencesLazy, "ADOBE_EXPERIENCE_CLOUD_ID", null)
    /**
     * Used only by the defaultLayout accessors to turn the module list into JSON text and back.
     */
    private val gson = Gson()
    /**
     * Holds the JSON text behind defaultLayout. The empty default means that nothing has been
     * saved yet.
     */
    private var defaultLayoutPreference by StringPreference(preferencesLazy, "pref_weather_default_layout", "")
    override var currentConditionMode by StringPreference(preferencesLazy, "pref_current_condition", "-")
    override var currentConditionIconCode by StringPreference(preferencesLazy, "pref_current_condition_icon", "-1")
    override var autoPlayRadar by BooleanPreference(preferencesLazy, "pref_auto_play_radar", true)
    private var userModifiedWeatherLayout by BooleanPreference(preferencesLazy, "pref_weather_user_modified_layout", false)

    override fun isAdFreePurchased(): Boolean {
        return false
    }

    override fun isOnboardingTopicCompleted(): Boolean {
        return false
    }

    /**
     * Reading value forces the encrypted store to open. The listener is attached to that store,
     * not to the facade's store.
     */
    fun unregisterPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferencesLazy.value.unregisterOnSharedPreferenceChangeListener(listener)
    }

    fun registerPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferencesLazy.value.registerOnSharedPreferenceChangeListener(listener)
    }

    override val fallbackValue: String = ""

    override fun reset() {
    }

    override fun isLegacyEnabled(): Boolean {
        return false
    }

    override fun isRestricted(): Boolean {
        return false
    }

    override val siteHost: String = "www"

    override fun isFeatureEnabled(): Boolean {
        return false
    }

    /**
     * Sets the flag to true and never back to false. Only a direct write to the property can clear
     * it.
     */
    override fun markOnboardingCompleted() {
        onboardingCompleted = true
    }

    override fun markOnboardingWeatherCompleted() {
        onboardingWeatherCompleted = true
    }

    override fun markAdobeOldVisitor() {
        adobeIsOldVisitor = true
    }

    override fun markRegisteredForTwcAlerts() {
        registeredForTwcAlerts = true
    }

    /**
     * A null set removes the key, so the next read returns the empty default rather than null.
     */
    override fun setSelectedOverlays(overlays: HashSet<String>?) {
        selectedOverlays = overlays
    }

    /**
     * Stores a fixed literal rather than reading the name from the installed package.
     */
    override fun updateVersionName() {
        versionName = "8.3.1"
    }

    // The layout list is stored as JSON
    override var defaultLayout: List<ModuleData>?
        get() {
            // The anonymous TypeToken subclass keeps the generic element type, which erasure would
            // otherwise lose, so Gson builds ModuleData objects.
            val type = object : TypeToken<List<ModuleData>>() {}.type
            // Gson returns null for empty text, so this getter gives null until a list has been
            // saved. Malformed JSON throws instead.
            val res = gson.fromJson<List<ModuleData>>(defaultLayoutPreference, type)
            return res
        }
        set(moduleDataPrefList) {
            // Setting null stores the text "null", which Gson reads back as null.
            defaultLayoutPreference = gson.toJson(moduleDataPrefList)
        }

    override fun markUserModifiedWeatherLayout() {
        userModifiedWeatherLayout = true
    }

    override fun isUserModifiedWeatherLayout(): Boolean {
        return userModifiedWeatherLayout
    }
}
