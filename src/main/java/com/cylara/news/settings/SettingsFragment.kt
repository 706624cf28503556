package com.cylara.news.settings

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.callbacks.DispatchLambda
import app.ui.ClickDispatcher
import com.cylara.news.core.AppEntryPoint
import com.nbcuni.nbcots.nbcnewyork.android.R

/** The settings screen; its feedback button shows the report dialog. */
class SettingsFragment : Fragment(R.layout.fragment_settings) {
    val preferenceStorage by lazy { AppEntryPoint.get(requireContext()).preferenceStorage() }
    val configUtils by lazy { AppEntryPoint.get(requireContext()).configUtils() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.feedback).setOnClickListener(ClickDispatcher(9, this))
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = DispatchLambda(16, this) as OnBackPressedCallback.() -> Unit,
        )
    }
}
