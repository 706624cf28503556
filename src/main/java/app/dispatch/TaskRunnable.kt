package app.dispatch

import a.a.a.a.a.c.n
import a.a.a.a.a.g.d_2
import a.a.a.a.a.h_2
import a.a_2
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable
import com.adobe.marketing.mobile.Audience
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import com.criteo.publisher.BannerLogMessage
import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener
import com.criteo.publisher.CriteoBannerMraidController
import com.criteo.publisher.advancednative.CriteoNativeAd
import com.criteo.publisher.advancednative.CriteoNativeLoader
import com.criteo.publisher.adview.CriteoMraidController
import com.criteo.publisher.adview.MraidActionResult
import com.criteo.publisher.adview.MraidState
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.cylara.news.HomeFragment
import com.cylara.news.analytics.AnalyticsUtils
import com.cylara.news.analytics.HomePage
import com.cylara.news.analytics.adobe.AdobeAnalyticsManager
import com.cylara.news.analytics.adobe.MobileId
import com.cylara.news.analytics.adobe.OptStatus
import com.cylara.news.analytics.adobe.Orientation
import com.cylara.news.analytics.adobe.VisitorType
import com.cylara.news.analytics.adobe.actions.ClickAction
import com.cylara.news.analytics.adobe.pageviews.PageView
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.extension.isLandscape
import com.cylara.news.extension.isTablet
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import timber.log.Timber

/**
 * Each tag picks one branch, and that branch casts primary and secondary to the types it needs. A
 * tag paired with the wrong object types throws ClassCastException when run() executes. Any tag
 * outside 0 to 28 falls through to the last branch.
 */
class TaskRunnable(val primary: Any?, val tag: Int, val secondary: Any?) : Runnable {

    /**
     * The n argument is never read. Tag 2 routes run() to the advertising-info branch, with the
     * context as primary and the JSON as secondary.
     */
    constructor(source: n, context: Context, json: JSONObject?) : this(context, 2, json)

    override fun run() {
        when (this.tag) {
            0 -> {
                val manager = this.primary as AdobeAnalyticsManager
                val adobeConfig = manager.configRepository.configState.configurations?.adobe

                (this.secondary as ClickAction).let {
                    // These three keys are added only when an adobe configuration is present.
                    // Without one, the action is still sent with the remaining keys.
                    adobeConfig?.let { config ->
                        it.addContextData("nbcuots.division", config.division, false)
                        it.addContextData("nbcuots.businessunit", config.businessUnit, true)
                        it.addContextData("nbcuots.callsign", config.callSign, false)
                    }
                    // A null visitor id is sent as an empty string, so the key is always present.
                    it.addContextData("nbcuots.scvisitorid", manager.preferences.visitorId ?: "", false)
                    it.addContextData(
                        "nbcuots.mobileid",
                        (if (manager.context.isTablet()) MobileId.TABLET else MobileId.PHONE).toString(),
                        false
                    )
                    it.addContextData("nbcuots.mobileuseragent", "Android", false)
                    it.addContextData("nbcuots.appversion", "8.3.1", false)
                    it.addContextData("nbcuots.platform", "app", false)
                    // This is read after every addContextData call, so the event and the log line
                    // carry the full set.
                    val contextData = it.contextData
                    Timber.b("Action Name = %s, Context Data = %s", it.actionName, contextData.toString())
                    val eventData = HashMap<String, Any?>()
                    eventData["action"] = it.actionName
                    eventData["contextdata"] = contextData
                    val builder = Event.Builder(
                        "Analytics Track",
                        "com.adobe.eventType.generic.track",
                        "com.adobe.eventSource.requestContent"
                    )
                    builder.setEventData(eventData)
                    MobileCore.dispatchEvent(builder.build())
                    Audience.a(contextData)
                }
            }
            1 -> {
                val manager = this.primary as AdobeAnalyticsManager
                val adobeConfig = manager.configRepository.configState.configurations?.adobe

                (this.secondary as PageView).let {
                    adobeConfig?.let { config ->
                        it.addContextData("nbcuots.businessunit", config.businessUnit, true)
                        it.addContextData("nbcuots.callsign", config.callSign, false)
                        it.addContextData("nbcuots.division", config.division, false)
                        it.addContextData("nbcuots.server", config.server, false)
                        it.addContextData("nbcuots.rsid", config.rsid, false)
                    }
                    it.addContextData("nbcuots.scvisitorid", manager.preferences.visitorId ?: "", false)
                    it.addContextData(
                        "nbcuots.visitortype",
                        (if (manager.isReturningVisitor) VisitorType.OLD else VisitorType.NEW).toString(),
                        false
                    )
                    it.addContextData("nbcuots.timesvisited", manager.timesVisited.toString(), false)
                    it.addContextData(
                        "nbcuots.sincelastvisit",
                        AnalyticsUtils.getVisitTime(manager.lastVisitTime).toString(),
                        false
                    )
                    it.addContextData(
                        "nbcuots.mobileid",
                        (if (manager.context.isTablet()) MobileId.TABLET else MobileId.PHONE).toString(),
                        false
                    )
                    it.addContextData("nbcuots.mobileuseragent", "Android", false)
                    it.addContextData("nbcuots.appversion", "8.3.1", false)
                    // "EEEE" gives the full weekday name in AnalyticsUtils.locale, for example
                    // "Monday".
                    it.addContextData("nbcuots.day", SimpleDateFormat("EEEE", AnalyticsUtils.locale).format(Date()), false)
                    it.addContextData("nbcuots.hour", AnalyticsUtils.getHour(), false)
                    // "hh" is a 12-hour clock with no AM/PM marker, so 14:05 and 02:05 both give
                    // "02:05".
                    it.addContextData("nbcuots.minute", SimpleDateFormat("hh:mm", AnalyticsUtils.locale).format(Date()), false)
                    it.addContextData(
                        "nbcuots.homescreen",
                        when (HomePage.fromValue(manager.homePageName)) {
                            HomePage.SCORES -> "scores"
                            HomePage.NEWS -> "news"
                            HomePage.FAST_CHANNEL -> "fast channel"
                            HomePage.VIDEO -> "video"
                            HomePage.WEATHER -> "weather"
                        },
                        false
                    )
                    it.addContextData(
                        "nbcuots.orientation",
                        (if (manager.context.isLandscape()) Orientation.LANDSCAPE else Orientation.PORTRAIT).toString(),
                        false
                    )
                    val locationPermissionGranted = manager.locationHelper.isPermissionGranted(manager.context)
                    val locationEnabled = manager.locationHelper.isLocationEnabled(manager.context)
                    it.addContextData(
                        "nbcuots.locationstatus",
                        (if (locationPermissionGranted && locationEnabled) OptStatus.OPTED_IN else OptStatus.OPTED_OUT).toString(),
                        false
                    )
                    it.addContextData(
                        "nbcuots.pushstatus",
                        (if (NotificationManagerCompat.from(manager.context).areNotificationsEnabled()) OptStatus.OPTED_IN else OptStatus.OPTED_OUT).toString(),
                        false
                    )
                    it.addContextData("nbcuots.platform", "app", false)
                    val contextData = it.contextData
                    Timber.b("Page Name = %s, Context Data = %s", "", contextData.toString())
                    Audience.a(contextData)
                    val eventData = HashMap<String, Any?>()
                    eventData["state"] = ""
                    eventData["contextdata"] = contextData
                    val builder = Event.Builder(
                        "Analytics Track",
                        "com.adobe.eventType.generic.track",
                        "com.adobe.eventSource.requestContent"
                    )
                    builder.setEventData(eventData)
                    MobileCore.dispatchEvent(builder.build())
                }
            }
            2 -> {
                val context = this.primary as Context
                val json = this.secondary as JSONObject?
                OTLogger.a(4, "GoogleAdInfo", "Getting AdvertisingIdClient info in BG thread")
                try {
                    // getAdvertisingIdInfo blocks on I/O and refuses to run on the main thread, so
                    // this branch must run off it. Any failure here, including this lookup, is
                    // caught below and only logged.
                    val isLimitAdTrackingEnabled: Boolean = AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
                    val otPreferences = d_2(context)
                    // The flag is stored as the string "true" or "false". A missing key reads back
                    // as the empty-string default.
                    val savedIsLimitAdTrackingEnabled = otPreferences.a().getString("OT_IS_LIMIT_AD_TRACKING_ENABLED", "")

                    if (h_2.k(savedIsLimitAdTrackingEnabled)) {
                        otPreferences.a().edit().putString("OT_IS_LIMIT_AD_TRACKING_ENABLED", isLimitAdTrackingEnabled.toString()).apply()
                        OTLogger.a(
                            4,
                            "GoogleAdInfo",
                            "Saving Google Ad isLimitAdTrackingEnabled, value = $isLimitAdTrackingEnabled"
                        )
                    } else if (savedIsLimitAdTrackingEnabled.toBoolean() == isLimitAdTrackingEnabled) {
                        OTLogger.a(
                            4,
                            "GoogleAdInfo",
                            "Google Ad isLimitAdTrackingEnabled status not changed."
                        )
                        // An unchanged value returns here, so n.b below runs only when the flag is
                        // first saved or has changed.
                        return
                    } else {
                        otPreferences.a()
                            .edit()
                            .putString(
                                "OT_IS_LIMIT_AD_TRACKING_ENABLED",
                                isLimitAdTrackingEnabled.toString()
                            )
                            .apply()
                        OTLogger.a(
                            4,
                            "GoogleAdInfo",
                            "Updating Google Ad isLimitAdTrackingEnabled, value = $isLimitAdTrackingEnabled"
                        )
                    }

                    n.b(
                        context,
                        json,
                        isLimitAdTrackingEnabled
                    )

                } catch (exception: Exception) {
                    a_2.w(
                        exception,
                        StringBuilder("Error on saveAndConsentLogGooglePermissionState. Error = "),
                        6,
                        "GoogleAdInfo"
                    )
                }
            }
            3 -> {
                val viewTransition = this.primary  as ViewTransition
                val args = this.secondary as Array<View>
                // A tag id of -1 means that tag is skipped. Otherwise each view gets the current
                // nanoTime under that id.
                if (viewTransition.p != -1) {
                    for (view in args) {
                        view.setTag(viewTransition.p, System.nanoTime())
                    }
                }
                if (viewTransition.q != -1) {
                    for (view2 in args) {
                        // Setting null clears any earlier value under this tag id.
                        view2.setTag(viewTransition.q, null)
                    }
                }
            }
            4 -> {
                val typeface = this.secondary  as Typeface
                (this.primary  as androidx.core.content.res.ResourcesCompat.FontCallback).c(typeface)
            }
            5 -> {
                val runnable = this.primary  as DispatchQueue
                val runnable2 = this.secondary as Runnable

                // offer returns false when the queue is full. That is raised as an error rather
                // than silently dropping the runnable.
                if (!runnable.d.offer(runnable2)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }

                runnable.a()
            }
            6 -> {
                val context2 = this.primary  as Context
                // getSystemService can return null, so the shared field is typed nullable. It is
                // assigned before e() is called on the condition variable.
                androidx.media3.common.audio.AudioManagerCompat.a =  context2.getSystemService("audio") as AudioManager?
                (this.secondary as ConditionVariable).e()
            }
            // The MediaMetrics event types in branches 7 to 11 exist only from API 31. Each branch
            // forwards one event unchanged to d.
            7 -> {
                val trackChangeEvent = this.secondary as TrackChangeEvent
                (this.primary as MediaMetricsListener).d.reportTrackChangeEvent(trackChangeEvent)
            }
            8 -> {
                val networkEvent = this.secondary  as NetworkEvent
                (this.primary as MediaMetricsListener).d.reportNetworkEvent(networkEvent)
            }
            9 -> {
                val playbackErrorEvent = this.secondary as PlaybackErrorEvent
                (this.primary as MediaMetricsListener).d.reportPlaybackErrorEvent(playbackErrorEvent)
            }
            10 -> {
                val playbackMetrics = this.secondary as PlaybackMetrics
                (this.primary as MediaMetricsListener).d.reportPlaybackMetrics(playbackMetrics)
            }
            11 -> {
                val playbackStateEvent = this.secondary as PlaybackStateEvent
                (this.primary as MediaMetricsListener).d.reportPlaybackStateEvent(playbackStateEvent)
            }
            12 -> {
                val eventDispatcher = this.primary as AudioRendererEventListener.EventDispatcher
                eventDispatcher.b.g(this.secondary as String)
            }
            13 -> {
                val listener = this.primary as AudioSink.Listener
                listener.d(this.secondary as AudioSink.AudioTrackConfig)
            }
            14 -> {
                val sphericalGLSurfaceView = this.primary as SphericalGLSurfaceView

                // The old texture and surface are kept so they can be released after the swap.
                val surfaceTexture: SurfaceTexture?  = sphericalGLSurfaceView.g
                val surface = sphericalGLSurfaceView.h

                val secondary = this.secondary as SurfaceTexture
                val surface2 = Surface(secondary)

                sphericalGLSurfaceView.g = secondary

                sphericalGLSurfaceView.h = surface2

                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop cause no ConcurrentModificationException.
                val iterator = (sphericalGLSurfaceView.a as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>).iterator()
                while (iterator.hasNext())
                {
                    (iterator.next() as SphericalGLSurfaceView.VideoSurfaceListener).c(surface2)
                }

                // Release happens only after every listener has been handed the new surface. No
                // listener is left holding a released surface, and the first swap has nothing to
                // release.
                if (surfaceTexture != null)
                {
                    surfaceTexture.release()
                }
                if (surface != null)
                {
                    surface.release()
                }
            }
            15 -> {
                val playerView = this.primary as PlayerView
                val bitmap = this.secondary as Bitmap?
                PlayerView.a(playerView, bitmap)
            }
            16 -> {
                val invalidationClient = this.primary as MultiInstanceInvalidationClient
                val tableNames = this.secondary as Array<String>
                Arrays.copyOf(tableNames, tableNames.size)
                // Always throws; nothing receives the copied table names.
                throw NullPointerException()
            }
            17 -> {
                val runnable3 = this.primary as Runnable

                val transactionExecutor = this.secondary as TransactionExecutor

                // The finally block makes transactionExecutor.a() run even when the task throws.
                // The exception still propagates to the caller.
                try {
                    runnable3.run()
                } finally {
                    transactionExecutor.a()
                }
            }
            18 -> {
                val timeLimiter = this.primary as TimeLimiter
                timeLimiter.b.a((this.secondary as StartStopToken), 3)
            }
            19 -> {
                // Every listener receives the tracker's e value. An empty list does nothing.
                val listIterator = (this.primary as List<ConstraintListener>).iterator()

                while (listIterator.hasNext())
                {
                    (listIterator.next() as ConstraintListener).a((secondary as ConstraintTracker).e)
                }
            }
            20 -> {
                // UUID.toString() yields the 36-character hyphenated form, for example
                // "123e4567-e89b-12d3-a456-426614174000".
                val workId = (this.secondary as UUID).toString()
                CancelWorkRunnable.a(this.primary as WorkManagerImpl, workId)
            }
            21 -> {
                val eventHub = (this.primary as ConfigurationExtension).a_4
                // The app id may be null and is passed through as given. linkedMapOf keeps the two
                // keys in insertion order.
                eventHub.c(Event.Builder("Configuration Request", "com.adobe.eventType.configuration", "com.adobe.eventSource.requestContent")
                    .setEventData(linkedMapOf(
                        Pair("config.appId", this.secondary as String?),
                        Pair("config.isinternalevent", true))).build()
                )
            }
            22 -> {
                val bidResponseListener = this.primary as BidResponseListener
                (this.secondary as Bid?)
                bidResponseListener.onResponse(secondary)
            }
            23 -> {
                val controller = this.primary as CriteoBannerMraidController
                val onResult = this.secondary as (MraidActionResult) -> Unit
                // Branches below match MraidState by ordinal, so reordering the enum's constants
                // changes which branch runs. Ordinals 0 to 4 each lead to exactly one onResult
                // call, and a higher ordinal gets none.
                val state = controller.j.ordinal
                when (state) {
                    0 -> onResult(MraidActionResult.Error("Can't close in loading state", "close"))
                    else -> {
                        val success = MraidActionResult.Success
                        val webView = controller.p
                        when (state) {
                            1 -> {
                                // The result is reported before the blank page is loaded.
                                onResult(success)
                                webView.loadUrl("about:blank")
                            }
                            3, 2 -> try {
                                // A view detached from its window is reported as an error, and no
                                // close steps run.
                                if (!webView.isAttachedToWindow) {
                                    onResult(MraidActionResult.Error("View is detached from window", "close"))
                                } else {
                                    // Only the EXPANDED state finishes the activity from C() and
                                    // removes the web view from its parent. The other state in
                                    // this branch calls H() instead. Both then call G().
                                    if (controller.j == MraidState.EXPANDED) {
                                        controller.C().b?.finish()
                                        (webView.parent as ViewGroup).removeView(webView)
                                    } else {
                                        controller.H()
                                    }
                                    controller.G()
                                    onResult(success)
                                }
                            } catch (e: Throwable) {
                                val message = BannerLogMessage.a(webView.parentContainer, e)
                                controller.m.c(message)
                                onResult(MraidActionResult.Error("Banner failed to close", "close"))
                            }
                            4 -> onResult(MraidActionResult.Error("Can't close in hidden state", "close"))
                        }
                    }
                }
            }
            24 -> {
                val criteoNativeLoader = this.primary  as CriteoNativeLoader

                val criteoNativeAd: CriteoNativeAd? = this.secondary  as CriteoNativeAd?

                CriteoNativeLoader.a(criteoNativeLoader, criteoNativeAd)
            }
            25 -> {
                val criteoMraidController = this.primary  as CriteoMraidController
                val video = this.secondary as String
                criteoMraidController.c.c(video, "playVideo")
            }
            26 -> {
                val jobInfoSchedulerService = this.primary  as JobInfoSchedulerService
                val secondary = this.secondary as JobParameters?

                jobInfoSchedulerService.jobFinished(secondary, false)
            }
            27 -> {
                var deviceCacheManager = this.primary as DeviceCacheManager
                var context = this.secondary as Context?

                if (deviceCacheManager.a_4 == null && context != null)
                {
                    // Mode 0 is Context.MODE_PRIVATE.
                    deviceCacheManager.a_4 = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            28 -> {
                var appStartTrace = this.primary as AppStartTrace
                var builder: TraceMetric.Builder = this.secondary as TraceMetric.Builder
                var traceMetric: TraceMetric = builder.s() as TraceMetric
                var foregroundBackground: ApplicationProcessState = ApplicationProcessState.FOREGROUND_BACKGROUND
                appStartTrace.b.c(traceMetric, foregroundBackground)
            }
            else -> {
                AppDeepLinkHelper.navigateToSection((this.secondary as HomeFragment).u0(),
                    (this.primary as Pair<*, *>).second.let { uri ->
                        ((uri as Uri).pathSegments.get(0) as String?).let { segment ->
                            segment ?: ""
                        }
                    }
                )
            }
        }
    }
}
