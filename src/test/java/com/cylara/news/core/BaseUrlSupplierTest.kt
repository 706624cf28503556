/*
 * Checks what BaseUrlSupplier returns from UrlHelper for each integer kind. Kind 0 is the base
 * URL, which follows the environment preference. Kind 1 is the host, kind 2 is a user name, and
 * kind 3 is "prod".
 */
package com.cylara.news.core

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.urls.BaseUrlSupplier
import com.cylara.news.core.other.UrlHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseUrlSupplierTest {
    @Test
    fun kindsGiveBaseUrlHostUsernameAndProd() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The storage wraps a plain preferences file, so the environment written below is what
        // UrlHelper reads.
        val preferences = SharedPreferenceStorage(context, lazyOf(context.getSharedPreferences("plain", Context.MODE_PRIVATE)))
        val helper = UrlHelper(context, preferences)
        assertEquals("https://www.cylara-news.example/", BaseUrlSupplier(helper, 0)())
        // Setting "stage" changes only the subdomain of kind 0. Kind 3 still returns "prod" after
        // the switch.
        preferences.environment = "stage"
        assertEquals("https://stage.cylara-news.example/", BaseUrlSupplier(helper, 0)())
        assertEquals("cylara-news.example/", BaseUrlSupplier(helper, 1)())
        assertEquals("api-user", BaseUrlSupplier(helper, 2)())
        assertEquals("prod", BaseUrlSupplier(helper, 3)())
    }
}
