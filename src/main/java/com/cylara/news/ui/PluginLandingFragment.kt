/*
 * On each start, reads the tab bar items from the app configuration, opens the first one through
 * the nav controller, and passes the whole list to the grandparent HomeFragment.
 */
package com.cylara.news.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.dispatch.LambdaDispatcher
import com.cylara.news.HomeFragment
import com.cylara.news.core.AppEntryPoint

/** Lands on the screen of the configuration's first tab and shows the sections' bar. */
class PluginLandingFragment : Fragment() {
    val navController by lazy(LambdaDispatcher(21, this) as () -> NavController)

    override fun onStart() {
        super.onStart()
        // With no configuration or no tab list, the list is empty and openSection receives null.
        val tabs = AppEntryPoint.get(requireContext()).configUtils().configRepository.configurations?.tabBarItems.orEmpty()
        HomeFragment.openSection(navController, tabs.firstOrNull())
        (requireParentFragment().requireParentFragment() as HomeFragment).showSections(tabs)
    }
}
