package com.cylara.news.deeplink

import android.content.Context
import com.cylara.news.utils.IntentUtils

object AppDeepLinkHelper {
    const val EXTRA_SECTION = "section"

    /** Brings the home screen forward; its fragments pick the section's tab from the intent. */
    fun navigateToSection(context: Context, section: String) =
        context.startActivity(IntentUtils.getLaunchIntent(context).putExtra(EXTRA_SECTION, section))
}
