// Stand-in for the Criteo publisher SDK's banner, interstitial and bid classes; ads load nothing.
package com.criteo.publisher

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import app.dispatch.TaskRunnable
import com.criteo.publisher.adview.MraidActionResult
import com.criteo.publisher.adview.MraidState

class Bid

fun interface BidResponseListener {
    fun onResponse(bid: Bid?)
}

class CloseButton(context: Context) : ImageView(context)

class CriteoInterstitialActivity : Activity() {
    fun a(userClosed: Boolean) = finish()
}

class CriteoBannerAdWebView(context: Context) : WebView(context) {
    var parentContainer: View? = null
}

class CriteoLogger {
    fun c(message: String) {
        Log.i("Criteo", message)
    }
}

object BannerLogMessage {
    fun a(banner: View?, error: Throwable) = "Banner $banner: ${error.message}"
}

// Holds the activity that shows an expanded banner.
class ExpandedAd(var b: Activity? = null)

class CriteoBannerMraidController(val p: CriteoBannerAdWebView) {
    var j = MraidState.LOADING
    val m = CriteoLogger()
    private val expanded = ExpandedAd()

    fun C() = expanded

    // Close: the close steps run in TaskRunnable 23, which reports the result here.
    fun a() = TaskRunnable(this, 23, { result: MraidActionResult -> m.c("close: $result") }).run()

    // Restoring a resized banner's size is left out.
    fun H() {}

    fun G() {
        j = MraidState.DEFAULT
    }
}
