/*
 * Onboarding page asking for precise location, drawn in Compose from an OnBoardingViewModel. The
 * model's title, description and image are plain fields, so after setting them a caller must call
 * notifyChange(). The composable reads the changes counter, and bumping it redraws the page with
 * the current fields. The page's button launches the permission prompt; whatever the answer, the
 * result callback continues onboarding through the parent OnBoardingFragment, first starting
 * location updates only when permission was granted.
 */
package com.cylara.news

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.imageResource
import app.dispatch.LambdaDispatcher
import com.cylara.news.alerts.WeatherLocationUpdateUtils
import com.cylara.news.onboarding.OnBoardingFragment
import com.cylara.news.onboarding.OnBoardingListeners
import com.cylara.news.onboarding.OnBoardingPageScaffold
import com.cylara.news.onboarding.OnBoardingPageState
import com.cylara.news.onboarding.RootBinding
import com.cylara.news.onboarding.composeRoot
import com.nbcuni.nbcots.nbcnewyork.android.R

class OnBoardingViewModel {
    var title: String? = null
    var description: String? = null
    var imageRes = 0
    val changes = mutableIntStateOf(0)

    fun notifyChange() {
        changes.intValue++
    }
}

class OnBoardingWeatherFragment : NbcFragment<RootBinding<ComposeView>>(::composeRoot) {
    interface PermissionListener {
        fun onContinue()
    }

    private val model by lazy(LambdaDispatcher(9, this))
    /**
     * Registered while the fragment is constructed, as registerForActivityResult requires before
     * STARTED; the parent must be an OnBoardingFragment or the cast in this callback throws.
     */
    private val permission = registerForActivityResult(RequestPermission()) {
        // Passes the application context, so the updates helper keeps no reference to this
        // fragment or its activity.
        if (it) WeatherLocationUpdateUtils(requireContext().applicationContext).startLocationUpdates()
        (OnBoardingListeners(requireParentFragment() as OnBoardingFragment) as PermissionListener).onContinue()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = model as OnBoardingViewModel
        binding.root.setContent {
            // The read alone subscribes this content to the counter: a step from 0 to 1 on
            // notifyChange() recomposes it and rebuilds the state from the fields.
            model.changes.intValue
            val state = OnBoardingPageState(model.title.orEmpty(), model.description.orEmpty(), getString(R.string.on_boarding_allow_location)) {
                permission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            OnBoardingPageScaffold(state, ImageBitmap.imageResource(model.imageRes))
        }
    }
}
