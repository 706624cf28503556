/*
 * The Adobe kit. At start it records visit counts in preferences, and it keeps the latest config
 * and the current page's context. It queues page views and actions on a single-thread executor,
 * which runs them in call order. updateMeta and updatePost replace the page context, and
 * trackAction adds that context to each action without overwriting keys the caller already set.
 * Each page view is built fresh in trackPage.
 */
package com.cylara.news.analytics.adobe

import android.content.Context
import app.dispatch.LambdaDispatcher
import app.dispatch.TaskRunnable
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MediaTracker
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsKit
import com.cylara.news.analytics.adobe.actions.ClickAction
import com.cylara.news.analytics.adobe.pageviews.PageView
import com.cylara.news.config.ConfigRepository
import com.cylara.news.core.utils.LocationHelper
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.AdobeConfig
import com.cylara.news.network.model.config.Config
import java.util.concurrent.Executors

class AdobeAnalyticsManager(
    val context: Context,
    val preferences: PreferenceStorage,
    val configRepository: ConfigRepository,
) : AnalyticsKit {
    val locationHelper = LocationHelper
    var config = AdobeConfig()
        private set

    /** The visit before this one; initAnalytics records the new one. */
    val lastVisitTime = preferences.adobeLastVisitDate
    val isReturningVisitor get() = preferences.adobeIsOldVisitor
    val timesVisited get() = preferences.adobeTimesVisited
    val homePageName get() = preferences.homePage

    // Events are built and sent off the main thread, one at a time, in the order tracked.
    private val executor = Executors.newSingleThreadExecutor()
    val mediaTracker by lazy(LambdaDispatcher(0, this) as () -> MediaTracker)

    override fun initAnalytics() {
        // A positive stored time means an earlier visit, so the visitor is marked returning and
        // the count goes up by one. When the stored time is zero or less, neither happens.
        if (lastVisitTime > 0) {
            preferences.markAdobeOldVisitor()
            preferences.adobeTimesVisited += 1
        }
        // Stored after the check, so the next launch sees this visit.
        preferences.adobeLastVisitDate = System.currentTimeMillis()
        // The ID arrives later in a callback and is saved whenever it comes.
        Identity.getExperienceCloudId { preferences.visitorId = it }
    }

    override fun updateConfig(config: Config) {
        // A config without an adobe section resets to a default AdobeConfig instead of keeping the
        // previous one.
        this.config = config.adobe ?: AdobeConfig()
    }

    // The media tracker is made for the first video.
    override fun updateVideo(video: Video) {
        mediaTracker
    }

    /**
     * Any state other than "play" or "pause" is reported as complete.
     */
    override fun trackMediaState(state: String) = when (state) {
        "play" -> mediaTracker.trackPlay()
        "pause" -> mediaTracker.trackPause()
        else -> mediaTracker.trackComplete()
    }

    // The page or article shown last; the actions that follow carry it.
    private var page = emptyList<Pair<String, String?>>()

    override fun updateMeta(meta: Meta) {
        // Replaces any post context. The meta's URL is sent only with page views, not with
        // actions.
        page = listOf("section" to meta.section, "contenttitle" to meta.title)
    }

    override fun updatePost(post: Post) {
        page = listOf("contentid" to post.id.toString(), "contenttitle" to post.title)
    }

    override fun trackAction(action: ClickAction) {
        // Keys the caller set, such as nbcuots.section = "weather", keep their value, and only the
        // missing page keys are added.
        page.forEach { (key, value) -> action.addContextData("nbcuots.$key", value, false) }
        executor.execute(TaskRunnable(this, 0, action))
    }

    /**
     * Unlike the page context kept for actions, a meta page view also carries the URL.
     */
    override fun trackMeta(meta: Meta, name: String) =
        trackPage(name, "section" to meta.section, "contenttitle" to meta.title, "url" to meta.url)

    override fun trackPost(post: Post, name: String) =
        trackPage(name, "contentid" to post.id.toString(), "contenttitle" to post.title)

    private fun trackPage(name: String, vararg data: Pair<String, String?>) {
        val pageView = PageView()
        pageView.addContextData("nbcuots.pagename", name, true)
        data.forEach { (key, value) -> pageView.addContextData("nbcuots.$key", value, true) }
        executor.execute(TaskRunnable(this, 1, pageView))
    }
}
