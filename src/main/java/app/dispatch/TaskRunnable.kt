/*
 * Runs one of several unrelated deferred actions, chosen by an integer tag, using two untyped
 * slots that carry the objects the action needs. Each branch casts primary and secondary to its
 * own expected types, so a caller must pair each tag with matching objects or the cast throws at
 * run time. The branches enrich and dispatch analytics track events, record the limit-ad-tracking
 * flag, and relay callbacks for fonts, audio, constraint trackers, configuration, bids, MRAID
 * close, native ads, video and job completion. Any tag without its own branch falls through to
 * deep-link navigation. Only the tag and the two slots are kept.
 */
package app.dispatch

import a.a.a.a.a.c.n
import a.a.a.a.a.g.d_2
import a.a.a.a.a.h_2
import a.a_2
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.media3.exoplayer.audio.AudioSink
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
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
import java.util.Date
import org.json.JSONObject
import timber.log.Timber

/**
 * The tag selects the branch in run. primary and secondary keep whatever objects the caller
 * passed, and their meaning depends entirely on that tag.
 */
class TaskRunnable(val primary: Any?, val tag: Int, val secondary: Any?) : Runnable {

    /**
     * The n argument is not stored. This builds a tag-2 task whose primary is the context and
     * whose secondary is the JSON object, which may be null.
     */
    constructor(source: n, context: Context, json: JSONObject?) : this(context, 2, json)

    /**
     * Does all its work on whatever thread calls it. The catch in tag 2 is the only exception
     * handling outside tag 23, so a failed cast in any other branch propagates to the caller.
     */
    override fun run() {
        when (this.tag) {
            0 -> {
                // Tag 0 adds shared keys to a ClickAction's context data, then sends it as an
                // Adobe track event carrying the action name.
                val manager = this.primary as AdobeAnalyticsManager
                val adobeConfig = manager.configRepository.configState.configurations?.adobe

                (this.secondary as ClickAction).let {
                    // The division, business unit and call sign keys are added only when
                    // configurations and their adobe section are both present. Otherwise they are
                    // skipped silently.
                    adobeConfig?.let { config ->
                        it.addContextData("nbcuots.division", config.division, false)
                        it.addContextData("nbcuots.businessunit", config.businessUnit, true)
                        it.addContextData("nbcuots.callsign", config.callSign, false)
                    }
                    // A null visitorId becomes an empty string, so this key is present in every
                    // event.
                    it.addContextData("nbcuots.scvisitorid", manager.preferences.visitorId ?: "", false)
                    // The tablet check picks MobileId.TABLET, and any other device reports
                    // MobileId.PHONE.
                    it.addContextData(
                        "nbcuots.mobileid",
                        (if (manager.context.isTablet()) MobileId.TABLET else MobileId.PHONE).toString(),
                        false
                    )
                    it.addContextData("nbcuots.mobileuseragent", "Android", false)
                    it.addContextData("nbcuots.appversion", "8.3.1", false)
                    it.addContextData("nbcuots.platform", "app", false)
                    // This read follows every addContextData call, so the log, the event and
                    // Audience.a all receive the complete map.
                    val contextData = it.contextData
                    Timber.d("Action Name = %s, Context Data = %s", it.actionName, contextData.toString())
                    val eventData = HashMap<String, Any?>()
                    eventData["action"] = it.actionName
                    eventData["contextdata"] = contextData
                    // The name, type and source strings passed here identify this as a generic
                    // track request. MobileCore.dispatchEvent hands the built event to the Adobe
                    // event hub.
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
                // Tag 1 builds the larger page-view payload. It adds server, rsid, visit history,
                // time, home screen, orientation and opt-in states on top of the keys tag 0 also
                // sends.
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
                    // timesVisited is sent as its decimal string, so a count of 3 becomes "3".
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
                    // EEEE gives the full weekday name in AnalyticsUtils.locale, for example
                    // "Monday" under an English locale.
                    it.addContextData("nbcuots.day", SimpleDateFormat("EEEE", AnalyticsUtils.locale).format(Date()), false)
                    it.addContextData("nbcuots.hour", AnalyticsUtils.getHour(), false)
                    // hh is the 12-hour clock and the pattern has no AM/PM marker, so 14:05 and
                    // 02:05 both become "02:05".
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
                    // Location counts as opted in only when the permission is granted and location
                    // is enabled. If either check is false, the key reports OPTED_OUT.
                    val locationPermissionGranted = manager.locationHelper.isPermissionGranted(manager.context)
                    val locationEnabled = manager.locationHelper.isLocationEnabled(manager.context)
                    it.addContextData(
                        "nbcuots.locationstatus",
                        (if (locationPermissionGranted && locationEnabled) OptStatus.OPTED_IN else OptStatus.OPTED_OUT).toString(),
                        false
                    )
                    // Push status follows only whether notifications are enabled for the app as a
                    // whole.
                    it.addContextData(
                        "nbcuots.pushstatus",
                        (if (NotificationManagerCompat.from(manager.context).areNotificationsEnabled()) OptStatus.OPTED_IN else OptStatus.OPTED_OUT).toString(),
                        false
                    )
                    it.addContextData("nbcuots.platform", "app", false)
                    val contextData = it.contextData
                    Timber.d("Page Name = %s, Context Data = %s", "", contextData.toString())
                    // Here the map goes to Audience.a before dispatch, whereas tag 0 calls it
                    // after dispatch.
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
                // The JSON may be null, and it is passed on unchanged to n.b.
                val context = this.primary as Context
                val json = this.secondary as JSONObject?
                OTLogger.a(4, "GoogleAdInfo", "Getting AdvertisingIdClient info in BG thread")
                try {
                    // getAdvertisingIdInfo blocks while it queries the platform and can throw. Any
                    // failure here skips the rest of the block and lands in the catch below.
                    val isLimitAdTrackingEnabled: Boolean = AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
                    val otPreferences = d_2(context)
                    // The saved flag is stored as text, and a missing entry reads back as the
                    // default given here.
                    val savedIsLimitAdTrackingEnabled = otPreferences.a().getString("OT_IS_LIMIT_AD_TRACKING_ENABLED", "")

                    // There are three outcomes. If h_2.k accepts the saved text, the fresh value
                    // is stored. If the saved text matches the fresh value, the task returns
                    // early. Otherwise the stored value is overwritten.
                    if (h_2.k(savedIsLimitAdTrackingEnabled)) {
                        otPreferences.a().edit().putString("OT_IS_LIMIT_AD_TRACKING_ENABLED", isLimitAdTrackingEnabled.toString()).apply()
                        OTLogger.a(
                            4,
                            "GoogleAdInfo",
                            "Saving Google Ad isLimitAdTrackingEnabled, value = $isLimitAdTrackingEnabled"
                        )
                    } else if (savedIsLimitAdTrackingEnabled.toBoolean() == isLimitAdTrackingEnabled) {
                        // String.toBoolean is true only for "true" in any letter case, so any
                        // other stored text compares as false. For example, stored "false" with a
                        // fresh false reaches this early exit.
                        OTLogger.a(
                            4,
                            "GoogleAdInfo",
                            "Google Ad isLimitAdTrackingEnabled status not changed."
                        )
                        // This leaves run entirely, so n.b is not called when the flag is
                        // unchanged.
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

                    // This is reached only after the first or third branch, meaning the flag was
                    // just written to preferences.
                    n.b(
                        context,
                        json,
                        isLimitAdTrackingEnabled
                    )

                } catch (exception: Exception) {
                    // Any Exception from the lookup, the preference access or n.b is handed to
                    // a_2.w here and is not rethrown.
                    a_2.w(
                        exception,
                        StringBuilder("Error on saveAndConsentLogGooglePermissionState. Error = "),
                        6,
                        "GoogleAdInfo"
                    )
                }
            }
            4 -> {
                // Tag 4 delivers the typeface to the FontCallback on whatever thread runs this
                // task.
                val typeface = this.secondary  as Typeface
                (this.primary  as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(typeface)
            }
            13 -> {
                // Tag 13 forwards the released track's configuration to the Media3 audio sink
                // listener.
                val listener = this.primary as AudioSink.Listener
                listener.onAudioTrackReleased(this.secondary as AudioSink.AudioTrackConfig)
            }
            19 -> {
                // Every listener receives the tracker's state. An empty list does nothing.
                val listIterator = (this.primary as List<ConstraintListener<Any?>>).iterator()

                while (listIterator.hasNext())
                {
                    listIterator.next().onConstraintChanged((secondary as ConstraintTracker<*>).state)
                }
            }
            21 -> {
                // Tag 21 builds a configuration request whose data holds config.appId, taken from
                // secondary and possibly null, plus config.isinternalevent set to true.
                // linkedMapOf keeps these two entries in insertion order, and the event is passed
                // to c on the extension's a_4.
                val eventHub = (this.primary as ConfigurationExtension).a_4
                eventHub.c(Event.Builder("Configuration Request", "com.adobe.eventType.configuration", "com.adobe.eventSource.requestContent")
                    .setEventData(linkedMapOf(
                        Pair("config.appId", this.secondary as String?),
                        Pair("config.isinternalevent", true))).build()
                )
            }
            22 -> {
                val bidResponseListener = this.primary as BidResponseListener
                (this.secondary as Bid?)
                // The bid passed to onResponse may be null.
                bidResponseListener.onResponse(secondary)
            }
            23 -> {
                val controller = this.primary as CriteoBannerMraidController
                val onResult = this.secondary as (MraidActionResult) -> Unit
                // This branches on the ordinal of controller.j, which is an MraidState given the
                // comparison below. Reordering the MraidState constants would change which case
                // runs.
                val state = controller.j.ordinal
                when (state) {
                    // Ordinal 0 reports the loading-state error without touching the web view.
                    0 -> onResult(MraidActionResult.Error("Can't close in loading state", "close"))
                    else -> {
                        val success = MraidActionResult.Success
                        val webView = controller.p
                        // Each handled ordinal calls onResult once. The ordinals listed here are 1
                        // to 4, and this when has no else, so any other ordinal leaves onResult
                        // uncalled.
                        when (state) {
                            1 -> {
                                // Success is reported before the web view is cleared with
                                // about:blank.
                                onResult(success)
                                webView.loadUrl("about:blank")
                            }
                            // Ordinals 2 and 3 close only a web view that is still attached to a
                            // window. An expanded view finishes C().b when it is non-null and
                            // detaches the view from its parent; any other state calls H. Both
                            // paths then call G before reporting success.
                            3, 2 -> try {
                                if (!webView.isAttachedToWindow) {
                                    onResult(MraidActionResult.Error("View is detached from window", "close"))
                                } else {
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
                            // Ordinal 4 reports the hidden-state error without touching the web
                            // view.
                            4 -> onResult(MraidActionResult.Error("Can't close in hidden state", "close"))
                        }
                    }
                }
            }
            24 -> {
                // Tag 24 passes the loader and the possibly null native ad to
                // CriteoNativeLoader.a.
                val criteoNativeLoader = this.primary  as CriteoNativeLoader

                val criteoNativeAd: CriteoNativeAd? = this.secondary  as CriteoNativeAd?

                CriteoNativeLoader.a(criteoNativeLoader, criteoNativeAd)
            }
            25 -> {
                // Tag 25 passes the video string from secondary, together with "playVideo", to c
                // on the controller's c.
                val criteoMraidController = this.primary  as CriteoMraidController
                val video = this.secondary as String
                criteoMraidController.c.c(video, "playVideo")
            }
            26 -> {
                // Tag 26 calls jobFinished with false for wantsReschedule, so the finished job is
                // not scheduled to run again.
                val jobInfoSchedulerService = this.primary  as JobInfoSchedulerService
                val secondary = this.secondary as JobParameters?

                jobInfoSchedulerService.jobFinished(secondary, false)
            }
            else -> {
                // Every other tag navigates using the first path segment of the Uri held in the
                // pair's second. A path of /sports/latest gives "sports", and a Uri with no
                // segments gives "". requireContext throws if the fragment is not attached.
                AppDeepLinkHelper.navigateToSection((this.secondary as HomeFragment).requireContext(),
                    (this.primary as Pair<*, *>).second.let { uri ->
                        (uri as Uri).pathSegments.getOrNull(0).let { segment ->
                            segment ?: ""
                        }
                    }
                )
            }
        }
    }
}
