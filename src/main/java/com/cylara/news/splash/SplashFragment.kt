/*
 * Fetches the app configuration when the splash view is created and picks the next screen from it.
 * On success the analytics configuration is updated, a sunset screen starts when the configuration
 * has a modal, and the navigation action depends on whether onboarding is done. Any other result
 * shows the retry button.
 */
package com.cylara.news.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchLambda
import app.dispatch.LambdaDispatcher
import app.ui.ClickDispatcher
import com.cylara.news.NbcFragment
import com.cylara.news.SunsetActivity
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.home.databinding.FragmentSplashBinding
import com.cylara.news.network.ApiResult
import com.nbcuni.nbcots.nbcnewyork.android.R
import kotlinx.coroutines.launch

/** Fetches the configuration, then moves on; a failed fetch shows the retry button. */
class SplashFragment : NbcFragment<FragmentSplashBinding>(FragmentSplashBinding::inflate) {
    /**
     * Lazy and calls requireContext, so its first read must come while the fragment is attached.
     */
    val configFetchHandler by lazy { ConfigFetchHandler(AppEntryPoint.get(requireContext())) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retry.setOnClickListener(ClickDispatcher(LambdaDispatcher(20, this)))
        configFetchHandler.fetchConfig(this)
    }
}

class ConfigFetchHandler(private val app: AppEntryPoint) {
    fun fetchConfig(fragment: SplashFragment) {
        // Scoped to the view's lifecycle, so the fetch is cancelled if the view is destroyed
        // first.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val result = app.configUtils().configRepository.fetchConfig()
            if (result is ApiResult.Success) {
                app.analyticsManager().updateConfig(result.data)
                // A configuration carrying a sunset modal shows it over the app.
                if (result.data.modal != null) fragment.startActivity(Intent(fragment.requireContext(), SunsetActivity::class.java))
                val onboarded = app.preferenceStorage().onboardingCompleted
                // Onboarded users get the landing action and the others get onboarding; the chosen
                // id goes to a DispatchLambda built with this fragment.
                DispatchLambda(18, fragment).invoke(if (onboarded) R.id.action_splash_to_landing else R.id.action_splash_to_onboarding)
            } else {
                fragment.binding.retry.visibility = View.VISIBLE
            }
        }
    }
}
