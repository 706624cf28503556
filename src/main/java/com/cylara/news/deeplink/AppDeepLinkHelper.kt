package com.cylara.news.deeplink

import android.content.Context
import com.cylara.news.utils.IntentUtils

object AppDeepLinkHelper {
    const val EXTRA_SECTION = "section"

    /** Brings the home screen forward; it and its fragments pick the section or tab named [section] from the intent. */
    fun navigateToSection(context: Context, section: String) =
        context.startActivity(IntentUtils.getLaunchIntent(context).putExtra(EXTRA_SECTION, section))

    /** The name a section or tab url gives: "://tab/news" is "news", "://tab/news?filter=latest" is "latest". */
    fun nameOf(url: String?) = url.orEmpty().substringAfter("filter=", url.orEmpty().substringAfter("://tab/").substringBefore("?"))
}
