/*
 * Checks back handling in BrowserActivity. The fragment's WebView first loads the URL from the
 * intent. A back press while the WebView has history calls goBack and keeps the activity open. A
 * back press without history finishes the activity instead.
 */
package com.cylara.news.browser

import android.os.Looper
import com.cylara.news.start.find
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    @Test
    fun backGoesThroughWebHistoryFirstThenFinishes() {
        val intent = BrowserActivity.newIntent(RuntimeEnvironment.getApplication(), "https://news.example/a")
        val activity = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        // Idles the main looper so the fragment attaches and loads the URL before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = (activity.supportFragmentManager.find(BrowserFragment::class.java) as BrowserFragment).binding.webView
        assertEquals("https://news.example/a", shadowOf(webView).lastLoadedUrl)

        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(webView).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        // The count stays at 1, which shows the second press finished the activity instead of
        // going back.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertTrue(activity.isFinishing)
    }
}
