/*
 * Edits the auto-play radar preference in a dialog. SettingsViewModel copies the stored value into
 * Compose state, and the switch changes only that state. The confirm button writes the state back
 * before calling onConfirm.
 */
package com.cylara.news.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import com.cylara.news.PreferenceStorage
import com.cylara.news.player.PlayerScreenComposeLambda
import com.cylara.news.ui.compose.RestartGroup
import com.nbcuni.nbcots.nbcnewyork.android.R

class SettingsViewModel(private val preferences: PreferenceStorage) : ViewModel() {
    /**
     * Read from preferences once, when the view model is built.
     */
    val autoPlayRadar = mutableStateOf(preferences.autoPlayRadar)

    fun save() {
        preferences.autoPlayRadar = autoPlayRadar.value
    }
}

@Composable
@NonRestartableComposable
fun SettingsDialog(viewModel: SettingsViewModel, title: String, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    RestartGroup(704, PlayerScreenComposeLambda(viewModel, title, onConfirm, onDismiss, 0)) {
        // A dismiss request and the dismiss button both call onDismiss without save, so the stored
        // preference is left unchanged.
        AlertDialog(
            onDismiss,
            { TextButton({ viewModel.save(); onConfirm() }) { Text(stringResource(R.string.confirm)) } },
            dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.dismiss)) } },
            title = { Text(title) },
            text = {
                Row {
                    Text(stringResource(R.string.auto_play_radar))
                    // Each toggle writes the state at once, which recomposes the switch with its
                    // new value.
                    Switch(viewModel.autoPlayRadar.value, { viewModel.autoPlayRadar.value = it })
                }
            }
        )
    }
