package com.cylara.news.browser.customtab

import android.content.Context
import com.cylara.news.browser.BrowserActivity
import javax.inject.Inject

/** Opens links in the app's browser (androidx.browser's custom tabs are not served here). */
class CustomTabServiceController @Inject constructor() {
    fun launchUrl(context: Context, url: String) = context.startActivity(BrowserActivity.newIntent(context, url))
}
