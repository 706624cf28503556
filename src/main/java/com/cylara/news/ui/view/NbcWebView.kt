package com.cylara.news.ui.view

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.children

class NbcWebView(context: Context) : WebView(context) {
    /** Loaded by [fetchContent], once the page holding this view is shown. */
    var contentUrl: String? = null

    fun fetchContent() {
        contentUrl?.let { if (url != it) loadUrl(it) }
    }
}

/** Holds an ad's web view; no ad SDK is served, so only pausing is left to do. */
class NbcAdView(context: Context) : FrameLayout(context) {
    fun pause() = children.filterIsInstance<WebView>().forEach { it.onPause() }
}
