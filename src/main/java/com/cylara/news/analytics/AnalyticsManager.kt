/*
 * Fans analytics out to a list of kits, which holds one AdobeAnalyticsManager. Screens push
 * context through the update methods and the trackPage overloads, and report actions through the
 * track methods. Every action method ends in the private track, which names a ClickAction, fills
 * its context data under keys prefixed "nbcuots." and hands that same object to each kit. Player
 * events reach the kits through one Player.Listener shared by every player passed to trackVideo.
 */
package com.cylara.news.analytics

import android.content.Context
import androidx.media3.common.Player
import app.callbacks.DispatchLambda
import app.dispatch.TransformFunction
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.AdobeAnalyticsManager
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.actions.ClickAction
import com.cylara.news.config.ConfigRepository
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.Config
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Sends each event to every analytics kit. */
@Singleton
class AnalyticsManager @Inject constructor(
    @ApplicationContext context: Context,
    preferences: PreferenceStorage,
    configRepository: ConfigRepository,
) {
    /**
     * The kit list is built here rather than injected, and every loop in this class goes over its
     * one entry.
     */
    val kits: List<AnalyticsKit> = listOf(AdobeAnalyticsManager(context, preferences, configRepository))

    /**
     * Applies the function object to each kit in list order and discards what it returns.
     */
    private fun forEachKit(action: (Any?) -> Any?) = kits.forEach { action(it) }

    fun initAnalytics() {
        // Each of the three calls goes over all kits before the next one begins.
        forEachKit(TransformFunction(8))
        forEachKit(TransformFunction(9))
        forEachKit(TransformFunction(10))
    }

    fun updateConfig(config: Config) = forEachKit(DispatchLambda(5, config))

    fun updateMeta(meta: Meta) = forEachKit(DispatchLambda(6, meta))

    fun updatePost(post: Post) = forEachKit(DispatchLambda(7, post))

    fun updateVideo(video: Video) = forEachKit(DispatchLambda(8, video))

    /** A page view of a section or tab, which the hits that follow belong to. */
    fun trackPage(meta: Meta) {
        updateMeta(meta)
        // A meta or post without a title is tracked under an empty page name rather than null.
        trackMeta(meta, meta.title.orEmpty())
    }

    /** A page view of an article or gallery. */
    fun trackPage(post: Post) {
        updatePost(post)
        trackPost(post, post.title.orEmpty())
    }

    private val mediaListener = object : Player.Listener {
        // Only playWhenReady decides the state, whatever the reason: true reports "play" and false
        // reports "pause".
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = kits.forEach { it.trackMediaState(if (playWhenReady) "play" else "pause") }

        override fun onPlaybackStateChanged(state: Int) {
            // Only STATE_ENDED is reported; idle, buffering and ready changes send nothing.
            if (state == Player.STATE_ENDED) kits.forEach { it.trackMediaState("complete") }
        }
    }

    /** The video's context for the kits, and its player's start, pause and end for their media trackers. */
    fun trackVideo(player: Player, video: Video) {
        updateVideo(video)
        // The same listener object goes to every player passed here.
        player.addListener(mediaListener)
    }

    fun trackMeta(meta: Meta, name: String) = forEachKit(ActionDispatcher(meta, 0, name))

    fun trackPost(post: Post, name: String) = forEachKit(ActionDispatcher(post, 1, name))

    /**
     * The enum's name becomes the action name. For example, trackWeatherAction(RADAR_CLICK,
     * "radar") sends action "RADAR_CLICK" with nbcuots.name = "radar" and nbcuots.section =
     * "weather", and a null section is stored as a null value.
     */
    fun trackAction(module: ActionModule, name: String, section: String? = null) =
        track(module.name, "name" to name, "section" to section)

    fun trackWeatherAction(module: ActionModule, name: String) = trackAction(module, name, "weather")

    /**
     * Enums are sent through toString, so a left swipe reads "SWIPE_LEFT".
     */
    fun trackPageSwipe(action: ActionModule, alg: SwipeDirection, template: Template, path: String?) =
        track(action.name, "swipedirection" to alg, "template" to template, "path" to path)

    fun trackTextSizeChange(size: String, template: Template, type: ContentType, path: String?, metaData: ClickAction) =
        track("text size", "textsize" to size, "template" to template, "contenttype" to type, "path" to path, action = metaData)

    fun trackShare(contentId: String?, contentTitle: String?, path: String?, template: Template, contentType: ContentType) =
        track("share", "contentid" to contentId, "contenttitle" to contentTitle, "path" to path, "template" to template, "contenttype" to contentType)

    /**
     * A null metaData gets a fresh, empty ClickAction, and name becomes its action name.
     */
    fun trackNavigationClick(contentType: ContentType, template: Template, name: String, metaData: ClickAction?) =
        track(name, "contenttype" to contentType, "template" to template, action = metaData ?: ClickAction())

    private fun track(name: String, vararg data: Pair<String, Any?>, action: ClickAction = ClickAction()) {
        action.actionName = name
        // Values are stringified and set with replace true, so they overwrite keys the caller set,
        // and a null still sets its key to null. The Adobe kit adds its page context without
        // replace, so that context cannot displace these values.
        data.forEach { (key, value) -> action.addContextData("nbcuots.$key", value?.toString(), true) }
        kits.forEach { it.trackAction(action) }
    }
}
