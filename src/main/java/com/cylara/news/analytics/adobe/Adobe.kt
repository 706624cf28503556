package com.cylara.news.analytics.adobe

enum class ActionModule { PAGE_SWIPE, LOCATION_DROP_DOWN, RADAR_SETTINGS_TAB, RADAR_CLICK, HOURLY_WEATHER_DETAILS }

enum class ContentType { HOME, ARTICLE, ARTICLE_LEAD_VIDEO, VIDEO, FAST }

enum class ContinuousPlay { FIRST_PLAY }

enum class MobileId { PHONE, TABLET }

enum class OptStatus { OPTED_IN, OPTED_OUT }

enum class Orientation { PORTRAIT, LANDSCAPE }

enum class SwipeDirection { SWIPE_LEFT, SWIPE_RIGHT }

enum class Template { GENERAL_ARTICLE, TOP_NEWS, ALERT_INBOX, VIDEOS, LATEST, SCORES, FAST }

enum class VideoPlayerType { ARTICLE_PLAYER, FULL_PLAYER, LIVE_PLAYER, FAST_PLAYER }

enum class VisitorType { NEW, OLD }

object WeatherActionName {
    const val RADAR_COLLAPSE = "radar collapse"
}

/** The context data sent with an Adobe action or page view. */
open class AdobeTrackable {
    val contextData = HashMap<String, Any?>()

    /** Without [replace], a key already set keeps its value. */
    fun addContextData(key: String, value: String?, replace: Boolean) {
        if (replace || key !in contextData) contextData[key] = value
    }
}
