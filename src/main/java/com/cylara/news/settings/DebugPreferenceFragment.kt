/*
 * Builds a one-item debug preference screen in code, then hands the Firebase installation id, once
 * it arrives, to a DispatchLambda built with this fragment.
 */
package com.cylara.news.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.callbacks.DispatchLambda
import com.google.firebase.installations.FirebaseInstallations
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
        // The id arrives asynchronously, after the screen is built; only a success listener is
        // added, so a failed task runs nothing here.
        FirebaseInstallations.getInstance().id.addOnSuccessListener { DispatchLambda(15, this)(it) }
    }
}
