/*
 * Analytics contract and helpers. An AnalyticsKit must implement initAnalytics, trackMeta,
 * trackPost and trackAction, while every other member has an empty default body. HomePage maps
 * stored names to home page choices, and AnalyticsUtils formats times with a fixed US locale.
 */
package com.cylara.news.analytics

import com.cylara.news.analytics.adobe.actions.ClickAction
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** One analytics service; AnalyticsManager sends every event to each kit. */
interface AnalyticsKit {
    fun initAnalytics()
    fun getKvlTagtLabelContent() {}
    fun getKvlTaglTitleLabelContent() {}
    fun trackMeta(meta: Meta, name: String)
    fun trackPost(post: Post, name: String)
    fun trackAction(action: ClickAction)
    fun updateConfig(config: Config) {}
    fun updateMeta(meta: Meta) {}
    fun updatePost(post: Post) {}
    fun updateVideo(video: Video) {}
    fun trackMediaState(state: String) {}
}

enum class HomePage(val value: String) {
    /**
     * FAST_CHANNEL's value holds a space, so only the exact text "fast channel" maps to it.
     */
    NEWS("news"), SCORES("scores"), FAST_CHANNEL("fast channel"), VIDEO("video"), WEATHER("weather");

    companion object {
        /** The stored home page name; none stored means the news home. */
        fun fromValue(value: String?) = entries.firstOrNull { it.value == value } ?: NEWS
    }
}

object AnalyticsUtils {
    val locale: Locale = Locale.US

    /** Whole days since the last visit. */
    fun getVisitTime(lastVisitTime: Long) = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastVisitTime)

    /**
     * Two-digit hour 00 to 23 in the device's default time zone; the fixed locale keeps the digits
     * ASCII.
     */
    fun getHour(): String = SimpleDateFormat("HH", locale).format(Date())
}
