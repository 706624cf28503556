/*
 * Maps an integer id to one of thirty one-argument behaviours, so a single function object can
 * stand in for many small lambdas. invoke casts the untyped argument to the type the chosen case
 * expects and passes it to a private helper. Some helpers return a value: a boolean, a string, an
 * image, a list or a view. The others act on the argument and return Unit. The only state is the
 * id fixed at construction, so an instance always runs the same case.
 */
package app.dispatch

import android.app.ActivityManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.media3.ui.PlayerView

import coil3.Image
import coil3.asImage
import coil3.request.ImageRequest
import androidx.appcompat.content.res.AppCompatResources

import com.cylara.news.analytics.AnalyticsKit
import com.cylara.news.network.model.Byline
import com.cylara.news.ui.view.NbcAdView

import com.nbcuni.nbcots.nbcnewyork.android.R

import timber.log.Timber

/**
 * Gives false for null, "" and whitespace-only text such as "  ", and true for "a".
 */
private fun transformStringNonblank(s: String?): Boolean = !s.isNullOrBlank()

/**
 * A byline with no name yields an empty string, so callers never receive null.
 */
private fun transformBylineValue(byline: Byline): String = byline.name ?: ""

/**
 * Same rule as the byline value: a null name becomes "".
 */
private fun transformBylineAuthorLabelContent(byline: Byline): String = byline.name ?: ""

/**
 * Places nothing; the scope may be null because invoke casts it to a nullable type.
 */
private fun transformNoOp(scope: Placeable.PlacementScope?): Unit = Unit

/**
 * Ignores what the request asks for and returns the placeholder drawable, resolved with the
 * request's context and wrapped as a coil Image.
 */
private fun transformDeferImageRequestValue(request: ImageRequest): Image =
    AppCompatResources.getDrawable(request.context, R.drawable.placeholder)!!.asImage()

/**
 * Same result as the deferred value case: the placeholder drawable, whatever the request.
 */
private fun transformDeferImageRequest(request: ImageRequest): Image =
    AppCompatResources.getDrawable(request.context, R.drawable.placeholder)!!.asImage()

/**
 * True only for exactly foreground importance; any other level, including visible, gives false.
 */
private fun transformNotificationIsAppForeground(info: ActivityManager.RunningAppProcessInfo): Boolean =
    info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

/**
 * Copies the process's package array into a list in the same order.
 */
private fun transformNotificationActiveAppProcessNames(info: ActivityManager.RunningAppProcessInfo): List<String> =
    info.pkgList.toList()

/**
 * Forwards to the analytics kit and returns its Unit result.
 */
private fun transformLogTrackerInitAnalytics(kit: AnalyticsKit): Unit = kit.initAnalytics()

private fun transformAnalyticsKvlTagLabelContent(kit: AnalyticsKit): Unit = kit.getKvlTagtLabelContent()

private fun transformAnalyticsKvlTagTitleLabelContent(kit: AnalyticsKit): Unit = kit.getKvlTaglTitleLabelContent()

/**
 * Debug log; the flag is formatted as "true" or "false" into the %s slot.
 */
private fun transformWebChromeFullscreenState(state: Boolean): Unit =
    Timber.Forest.d("Web Chrome Listener - isFullScreen - %s", state.toString())

/**
 * Inflated with no root and attachToRoot false, so the caller must add the returned view to a
 * parent itself.
 */
private fun transformInflateShimmerFastGuideContent(parent: Context): View =
    LayoutInflater.from(parent).inflate(R.layout.shimmer_fast_guide, null, false)

private fun transformUnbindPlayerContent(view: PlayerView) {
    // Detaches the player from the view.
    view.player = null
}

/**
 * The frame gets a freshly generated id so it can be located or targeted by id.
 */
private fun transformCollectionTabRowLifecycle(context: Context): View =
    FrameLayout(context).apply { id = View.generateViewId() }

private fun transformSetUnitSemantics(receiver: SemanticsPropertyReceiver) {
    // Setting Heading marks the node as a heading for accessibility services.
    receiver[SemanticsProperties.Heading] = Unit
}

/**
 * Leaves the receiver's semantics unchanged.
 */
private fun transformNoOpReceiver(receiver: SemanticsPropertyReceiver): Unit = Unit

/**
 * Pauses the ad view; cases 17 and 18 behave the same.
 */
private fun transformClearAdViewContent(view: NbcAdView): Unit = view.pause()

private fun transformClearAdViewMediaCoroutine(view: NbcAdView): Unit = view.pause()

private fun transformNoOpReceiverOne(receiver: SemanticsPropertyReceiver): Unit = Unit

private fun transformNoOpReceiverTwo(receiver: SemanticsPropertyReceiver): Unit = Unit

/**
 * Hides this node from accessibility services.
 */
private fun transformClearSemanticsEventNavigation(receiver: SemanticsPropertyReceiver): Unit = receiver.hideFromAccessibility()

private fun transformNoOpReceiverThree(receiver: SemanticsPropertyReceiver): Unit = Unit

private fun transformClearReceiver(receiver: SemanticsPropertyReceiver): Unit = receiver.hideFromAccessibility()

private fun transformClearSemanticsFeedLoadingTracker(receiver: SemanticsPropertyReceiver): Unit = receiver.hideFromAccessibility()

private fun transformClearSemantics(receiver: SemanticsPropertyReceiver): Unit = receiver.hideFromAccessibility()

private fun transformClearMedia(receiver: SemanticsPropertyReceiver): Unit = receiver.hideFromAccessibility()

private fun transformNoOpReceiverFour(receiver: SemanticsPropertyReceiver): Unit = Unit

private fun transformNoOpReceiverFive(receiver: SemanticsPropertyReceiver): Unit = Unit

private fun transformNoOpReceiverSix(receiver: SemanticsPropertyReceiver): Unit = Unit

/** One-argument function whose behaviour is selected by [id]. */
class TransformFunction(val id: Int) : (Any?) -> Any?
{
    /**
     * Ids 0 through 28 each pick one case and any other id runs the final no-op. A wrong argument
     * type throws ClassCastException, and so does null, except for ids 0 and 3, whose casts accept
     * it.
     */
    override fun invoke(o: Any?): Any? = when (id) {
        0 -> transformStringNonblank(o as String?)
        1 -> transformBylineValue(o as Byline)
        2 -> transformBylineAuthorLabelContent(o as Byline)
        3 -> transformNoOp(o as Placeable.PlacementScope?)
        4 -> transformDeferImageRequestValue(o as ImageRequest)
        5 -> transformDeferImageRequest(o as ImageRequest)
        6 -> transformNotificationIsAppForeground(o as ActivityManager.RunningAppProcessInfo)
        7 -> transformNotificationActiveAppProcessNames(o as ActivityManager.RunningAppProcessInfo)
        8 -> transformLogTrackerInitAnalytics(o as AnalyticsKit)
        9 -> transformAnalyticsKvlTagLabelContent(o as AnalyticsKit)
        10 -> transformAnalyticsKvlTagTitleLabelContent(o as AnalyticsKit)
        // A null or non-Boolean argument fails this cast before anything is logged.
        11 -> transformWebChromeFullscreenState(o as Boolean)
        12 -> transformInflateShimmerFastGuideContent(o as Context)
        13 -> transformUnbindPlayerContent(o as PlayerView)
        14 -> transformCollectionTabRowLifecycle(o as Context)
        15 -> transformSetUnitSemantics(o as SemanticsPropertyReceiver)
        16 -> transformNoOpReceiver(o as SemanticsPropertyReceiver)
        17 -> transformClearAdViewContent(o as NbcAdView)
        18 -> transformClearAdViewMediaCoroutine(o as NbcAdView)
        19 -> transformNoOpReceiverOne(o as SemanticsPropertyReceiver)
        20 -> transformNoOpReceiverTwo(o as SemanticsPropertyReceiver)
        21 -> transformClearSemanticsEventNavigation(o as SemanticsPropertyReceiver)
        22 -> transformNoOpReceiverThree(o as SemanticsPropertyReceiver)
        23 -> transformClearReceiver(o as SemanticsPropertyReceiver)
        24 -> transformClearSemanticsFeedLoadingTracker(o as SemanticsPropertyReceiver)
        25 -> transformClearSemantics(o as SemanticsPropertyReceiver)
        26 -> transformClearMedia(o as SemanticsPropertyReceiver)
        27 -> transformNoOpReceiverFour(o as SemanticsPropertyReceiver)
        28 -> transformNoOpReceiverFive(o as SemanticsPropertyReceiver)
        else -> transformNoOpReceiverSix(o as SemanticsPropertyReceiver)
    }
}
