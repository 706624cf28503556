/*
 * Wires the rows of the settings screen. Alert tags and weather alerts open destinations in the
 * navigation graph, and debug settings starts its own activity. Feedback goes through a
 * ClickDispatcher, and back is handled by a DispatchLambda while the view exists.
 */
package com.cylara.news.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.callbacks.DispatchLambda
import app.ui.ClickDispatcher
import com.cylara.news.core.AppEntryPoint
import com.nbcuni.nbcots.nbcnewyork.android.R

/** The settings screen: the feedback report, the alert tags, the weather alerts and the debug settings. */
class SettingsFragment : Fragment(R.layout.fragment_settings) {
    /**
     * Both are lazy and call requireContext, so their first read must come while the fragment is
     * attached.
     */
    val preferenceStorage by lazy { AppEntryPoint.get(requireContext()).preferenceStorage() }
    val configUtils by lazy { AppEntryPoint.get(requireContext()).configUtils() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.feedback).setOnClickListener(ClickDispatcher(9, this))
        view.findViewById<View>(R.id.alertTags).setOnClickListener { findNavController().navigate(R.id.alertTagListFragment) }
        view.findViewById<View>(R.id.weatherAlerts).setOnClickListener { findNavController().navigate(R.id.weatherAlertSettingsFragment) }
        // The debug screen is a separate activity, outside the navigation graph.
        view.findViewById<View>(R.id.debugSettings).setOnClickListener { startActivity(Intent(requireContext(), DebugSettingsActivity::class.java)) }
        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = DispatchLambda(16, this) as OnBackPressedCallback.() -> Unit,
        )
    }
}
