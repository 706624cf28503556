package com.cylara.news.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.ClickDispatcher
import com.cylara.news.NbcActivity
import com.nbcuni.nbcots.nbcnewyork.android.R

/** The debug settings screen's own activity, which its toolbar's back closes. */
class DebugSettingsActivity : NbcActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(android.R.id.content, DebugSettingsFragment()).commit()
    }
}

/** The debug settings screen: a toolbar whose back closes it, over DebugPreferenceFragment. */
class DebugSettingsFragment : Fragment(R.layout.fragment_debug_settings) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ClickDispatcher(8, this))
    }
}
