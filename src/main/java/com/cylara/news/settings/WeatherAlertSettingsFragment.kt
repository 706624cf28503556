/*
 * Lists saved locations, each with a notification switch. The Room location table is read once per
 * view on an IO coroutine into a snapshot list, and each switch change replaces that row in the
 * list and writes it back.
 */
package com.cylara.news.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchLambda
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.ui.weather.alerts.LocationAlertItem
import com.cylara.news.ui.weather.usecase.data.LocationAlert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The weather alert settings; back goes up in the navigation graph. */
class WeatherAlertSettingsFragment : Fragment() {
    /**
     * A bare ComposeView; onViewCreated relies on this when it casts the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = DispatchLambda(17, this) as OnBackPressedCallback.() -> Unit,
        )
        val dao = NbcRoomDatabase.getInstance(view.context).locationDao()
        // Snapshot state, so the composition redraws when the loaded rows are added or a row is
        // replaced.
        val alerts = mutableStateListOf<LocationAlert>()
        // The query runs on IO, but the list is appended on the main thread once withContext
        // returns.
        lifecycleScope.launch { alerts += withContext(Dispatchers.IO) { dao.getAll() }.map { LocationAlert(it, it.notificationsEnabled) } }
        (view as ComposeView).setContent {
            Column {
                alerts.forEachIndexed { index, alert ->
                    LocationAlertItem(alert) { it, on ->
                        alerts[index] = LocationAlert(it.location.copy(notificationsEnabled = on), on)
                        lifecycleScope.launch(Dispatchers.IO) { dao.insertAll(listOf(alerts[index].location)) }
                    }
                }
            }
        }
    }
}
