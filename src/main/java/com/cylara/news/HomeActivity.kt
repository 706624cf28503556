/*
 * Launcher activity that sets activity_home and hands intents, menu picks and Up navigation to the
 * HomeFragment at R.id.homeFragment, whose navController does the navigating.
 */
package com.cylara.news

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.ui.NavigationUI
import com.cylara.news.core.AppEntryPoint
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint

/** The launcher activity: HomeFragment and its navigation. */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // A null bundle means a fresh start, not recreation after rotation or process death, so
        // analytics are initialised once rather than on every recreate.
        if (savedInstanceState == null) AppEntryPoint.get(this).analyticsManager().initAnalytics()
    }

    override fun onNewIntent(intent: Intent) {
        // Each fragment lookup in this class casts with as, so if the layout lacks a HomeFragment
        // at R.id.homeFragment the call throws rather than skipping.
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentById(R.id.homeFragment) as HomeFragment).onNewIntent(intent)
    }

    /** Settings sit on the app bar, opened over the section shown. */
    override fun onCreateOptionsMenu(menu: Menu) = true.also { menu.add(0, R.id.settingsFragment, Menu.CATEGORY_SECONDARY, R.string.settings) }

    /**
     * The settings item's id equals the settingsFragment destination id, which is how NavigationUI
     * finds the destination; it returns false when no destination matches.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        NavigationUI.onNavDestinationSelected(item, (supportFragmentManager.findFragmentById(R.id.homeFragment) as HomeFragment).navController)

    override fun onSupportNavigateUp() =
        (supportFragmentManager.findFragmentById(R.id.homeFragment) as HomeFragment).navController.navigateUp()
}
