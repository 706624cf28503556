/*
 * Opens a URL in BrowserFragment. newIntent puts the URL under the fragment's argument key, and
 * onCreate hands all of the intent's extras to a navigation host that fills the content view.
 */
package com.cylara.news.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint

/** Hosts BrowserFragment in its own navigation graph, the intent's extras as its arguments. */
@AndroidEntryPoint
class BrowserActivity : Hilt_BrowserActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Only on a fresh start. After recreation the fragment manager restores the host, and
        // adding it again would stack a second one.
        if (bundle == null) {
            val host = NavHostFragment.create(R.xml.nav_browser, intent.extras)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

    companion object {
        fun newIntent(context: Context, url: String) =
            Intent(context, BrowserActivity::class.java).putExtra(BrowserFragment.ARG_URL, url)
    }
}
