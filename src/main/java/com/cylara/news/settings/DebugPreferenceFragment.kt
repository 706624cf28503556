package com.cylara.news.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.nbcuni.nbcots.nbcnewyork.android.R

class DebugPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        preferenceScreen = preferenceManager.createPreferenceScreen(context).apply {
            addPreference(Preference(context).apply {
                key = "firebaseInstallationId"
                setTitle(R.string.firebase_installation_id)
            })
        }
    }
}
