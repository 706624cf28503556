/*
 * Declares the app's preference contract in two layers. PreferenceFacade holds the environment,
 * the text size, the alerts-tab time and the ids. PreferenceStorage adds onboarding, visit,
 * dismissed-item, map, alert, playback, config and layout values, with mark and is helpers. Only
 * the interfaces are declared here; how each value is read, written and reset rests with the
 * implementation.
 */
package com.cylara.news

import com.cylara.news.core.ModuleData

/** Preferences kept in the default preferences file, shared with the settings screens. */
interface PreferenceFacade {
    var environment: String?
    var textSize: Int
    var lastVisitedAlertsTabTime: Long
    var twcId: String?
    var visitorId: String?
}

/**
 * Extends the facade, so one implementation serves callers of either interface.
 */
interface PreferenceStorage : PreferenceFacade {
    var onboardingCompleted: Boolean
    var onboardingWeatherCompleted: Boolean
    var adobeSavedMonthName: String?
    var adobeTimesVisited: Int
    var adobeIsOldVisitor: Boolean
    var adobeLastVisitDate: Long
    var dismissedBreakingNewsId: Int
    var dismissedExclusiveNewsId: Int
    var dismissedBroadcastNewsId: Int
    var selectedRadarLayerName: String?
    var selectedOverlays: Set<String>?
    var selectedMapType: String?
    var lastVisitTime: Long
    var usPrivacy: String?
    var rdpAdsValue: Int
    var uniqueDeviceId: String?
    var registeredForTwcAlerts: Boolean
    var twcOneTimeUnsubscribe: Boolean
    var fcmToken: String?
    var alertInboxLastVisitTime: Long
    var webTextZoomLevel: Int
    var showFahrenheitValues: Boolean
    var videoAutoPlayFlag: Int
    var weatherHourlyGraphType: String?
    var lastUpdatedConfigTime: Long
    var versionName: String?
    var isOneTimeAlertInboxClear: Boolean
    /**
     * Read in minutes: NbcApplication multiplies it by 60 000 for the job period, so 30 gives 1
     * 800 000 ms.
     */
    var onGoingRefreshInterval: Int
    /**
     * NbcApplication reads this at start; true schedules the periodic ongoing notification job.
     */
    var isOngoingNotificationEnabled: Boolean
    var homePage: String?
    var adobeExpCloudId: String?
    var currentConditionMode: String?
    var currentConditionIconCode: String?
    var autoPlayRadar: Boolean
    var defaultLayout: List<ModuleData>?
    val fallbackValue: String
    val siteHost: String
    fun isAdFreePurchased(): Boolean
    fun isOnboardingTopicCompleted(): Boolean
    fun reset()
    fun isLegacyEnabled(): Boolean
    fun isRestricted(): Boolean
    fun isFeatureEnabled(): Boolean
    fun markOnboardingCompleted()
    fun markOnboardingWeatherCompleted()
    fun markAdobeOldVisitor()
    fun markRegisteredForTwcAlerts()
    /**
     * Takes a HashSet, so its JVM signature differs from the setter of selectedOverlays, which
     * takes a Set, and both can exist side by side.
     */
    fun setSelectedOverlays(overlays: HashSet<String>?)
    fun updateVersionName()
    fun markUserModifiedWeatherLayout()
    fun isUserModifiedWeatherLayout(): Boolean
}
