package com.cylara.news.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.dispatch.LambdaDispatcher
import com.cylara.news.core.AppEntryPoint
import com.nbcuni.nbcots.nbcnewyork.android.R

/** Lands on the screen of the configuration's first tab. */
class PluginLandingFragment : Fragment() {
    val navController by lazy(LambdaDispatcher(21, this) as () -> NavController)

    override fun onStart() {
        super.onStart()
        val tab = AppEntryPoint.get(requireContext()).configUtils().configRepository.configurations?.tabBarItems?.firstOrNull()
        navController.navigate(R.id.action_landing_to_news, bundleOf("args" to tab))
    }
}
