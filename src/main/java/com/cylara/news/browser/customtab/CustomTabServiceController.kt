package com.cylara.news.browser.customtab

import javax.inject.Inject

/** Injected where links open; androidx.browser's custom tabs are not served here. */
class CustomTabServiceController @Inject constructor()
