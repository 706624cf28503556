/*
 * Models for the feed and its screens. GoogleAd, CustomHtml and CustomHtmlUiModel join feed lists
 * through ListItemModel, each with layoutId 0 and its own viewType of 2, 4 or 5. The other classes
 * are plain value holders.
 */
package com.cylara.news.ui.model

import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.ui.view.NbcWebView

/** The height, in dp, ad slots keep free. */
data class Ads(val height: Int)

data class GoogleAd(val adUnitId: String) : ListItemModel {
    override val layoutId = 0
    override val viewType = 2
}

/** Station-made HTML in the feed, shown once wrapped in [CustomHtmlUiModel]. */
data class CustomHtml(val html: String) : ListItemModel {
    override val layoutId = 0
    override val viewType = 4
}

class CustomHtmlUiModel(val customHtml: CustomHtml, val webView: NbcWebView) : ListItemModel {
    override val layoutId = 0
    override val viewType = 5

    /**
     * Loads the HTML as a UTF-8 text/html document with a null base URL, so the WebView resolves
     * it against about:blank. The HTML appears only once this has run.
     */
    fun configure(urlHelper: UrlHelper, configUtils: ConfigUtils) =
        webView.loadDataWithBaseURL(null, customHtml.html, "text/html", "UTF-8", null)
}

data class NavigationMenu(val title: String, val url: String)

data class SunsetUiModel(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val shouldShowInfographic: Boolean,
    val assetUrl: String?,
    val buttonTitle: String?,
    val imageUrl: String?
)
