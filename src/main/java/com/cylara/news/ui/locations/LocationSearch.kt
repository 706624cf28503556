/*
 * Builds the location search screen. LocationsScreen ties a text field to the view model's search,
 * offers a current-location button behind the fine location permission, and lists results, then
 * SavedLocations. A pick goes to a dispatcher over the shared home model's location and
 * save-dialog flag. While that flag and a location are both set, a SaveLocationDialogFragment is
 * shown. SavedLocations reorders saved rows by long-press drag through DragDropListState and, when
 * a drag ends, hands the items and saveOrder to a dispatcher.
 */
package com.cylara.news.ui.locations

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.callbacks.DispatchLambda
import app.callbacks.ServiceFactory
import app.feedback.ReportingActionFunction
import com.cylara.news.HomeUiModel
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.model.room.Location
import com.cylara.news.network.model.WeatherLocation
import com.cylara.news.onboarding.OnBoardingComposeLambda
import com.cylara.news.ui.ComposeDialogFragment
import com.cylara.news.ui.ConfirmDialog
import com.cylara.news.ui.compose.RestartGroup
import com.cylara.news.ui.compose.reorder.DragDropListState
import com.cylara.news.ui.compose.reorder.DraggableItem
import com.cylara.news.viewmodel.LocationViewModel
import com.nbcuni.nbcots.nbcnewyork.android.R

/**
 * A null location marks the recent-locations header row, and isRecent marks a recent pick;
 * anything else is a draggable saved row.
 */
data class SavedRecentLocation(val location: Location?, val isRecent: Boolean = false)

class GpsPermissionState(val onPermissionResult: ((Boolean) -> Unit)?)

@Composable
@NonRestartableComposable
fun LocationSearchItem(onClick: (WeatherLocation) -> Unit, location: WeatherLocation) =
    RestartGroup(771, OnBoardingComposeLambda(onClick, location, 0, 1)) {
        Text("${location.name}, ${location.cityState}", Modifier.clickable { onClick(location) })
    }

@Composable
fun LocationsScreen(viewModel: LocationViewModel, onClose: () -> Unit) {
    // Remembered from the factory, so the pick and the dialog flag survive recompositions.
    val home = remember(ServiceFactory(15)) as HomeUiModel
    val location = home.location.value
    // The cast throws unless the context is a FragmentActivity, whose fragment manager hosts the
    // dialog.
    val activity = LocalContext.current as FragmentActivity
    // The dialog lasts as long as this screen wants it.
    if (home.showSaveDialog.value && location != null) DisposableEffect(location) {
        // Keyed on location: a new pick dismisses the old dialog before showing a new one.
        // Clearing the flag or leaving the screen also dismisses it.
        val dialog = SaveLocationDialogFragment().also {
            it.location = location
            it.model = viewModel
            it.onClose = { home.showSaveDialog.value = false }
            it.onMoveToForecast = { ReportingActionFunction(viewModel, 6, location)(); onClose() }
        }
        dialog.show(activity.supportFragmentManager, "saveLocation")
        // Allowing state loss keeps a dispose that comes after the activity saved its state from
        // throwing.
        onDispose { dialog.dismissAllowingStateLoss() }
    }
    val picked: (Location, Boolean) -> Unit = { it, addToRecents ->
        if (addToRecents) viewModel.addRecent(it)
        ActionDispatcher(home.location, 11, home.showSaveDialog)(it)
    }
    val keyboard = LocalSoftwareKeyboardController.current
    val focus = remember { FocusRequester() }
    val active = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    val denied = remember { mutableStateOf(false) }
    // Rebuilt on each recomposition; a grant asks for the current location, and a denial raises
    // the settings prompt below.
    val gps = GpsPermissionState { if (it) viewModel.requestCurrentLocation() else denied.value = true }
    val permission = rememberLauncherForActivityResult(RequestPermission()) { DispatchLambda(25, gps)(it) }
    val results = viewModel.searchResults.collectAsState().value
    val onResult: (WeatherLocation) -> Unit = { DispatchLambda(24, picked)(it) }
    // Registers the GPS receiver once on entry and unregisters it on disposal, keeping the pair
    // balanced.
    DisposableEffect(Unit) {
        viewModel.locationUtils.registerGpsReceiver()
        onDispose { viewModel.locationUtils.unregisterGpsReceiver() }
    }
    LaunchedEffect(active.value) { ReportingActionFunction(active, 5, focus)() }
    Column {
        // Each change stores the text and searches with it, empty text included. Focus changes and
        // the keyboard action go through dispatchers.
        TextField(
            query.value,
            { query.value = it; viewModel.search(it) },
            Modifier.focusRequester(focus).onFocusChanged { ActionDispatcher(active, 12, viewModel)(it.isFocused) },
            placeholder = { Text(stringResource(R.string.search_location)) },
            keyboardActions = KeyboardActions { DispatchLambda(26, keyboard)(null) }
        )
        // Shown only while location services report enabled.
        if (viewModel.locationUtils.locationEnabled.value) {
            TextButton({ permission.launch(Manifest.permission.ACCESS_FINE_LOCATION) }) { Text(stringResource(R.string.use_current_location)) }
        }
        LazyColumn { ActionDispatcher(results, 13, onResult)(this) }
        SavedLocations(viewModel, picked, onClose)
    }
    // Appears after a denial: dismiss clears the flag, and confirm hands the activity and the flag
    // to a reporting action.
    if (denied.value) ConfirmDialog(
        stringResource(R.string.use_current_location),
        stringResource(R.string.location_permission_denied),
        stringResource(R.string.open_settings),
        stringResource(R.string.dismiss),
        { denied.value = false },
        { ReportingActionFunction(activity, 4, denied)() }
    )
}

/** The save dialog in a window of its own, whose bars follow its background. */
class SaveLocationDialogFragment : ComposeDialogFragment() {
    /**
     * Both must be set before the dialog builds its content, or the lateinit read throws.
     */
    lateinit var location: Location
    lateinit var model: LocationViewModel
    var onClose = {}
    var onMoveToForecast = {}

    @Composable
    override fun Content(onBackgroundColorChange: (Boolean) -> Unit) =
        SaveLocationDialog(location, model, onClose, { onClose(); onMoveToForecast() }, onBackgroundColorChange)
}

@Composable
fun SavedLocations(viewModel: LocationViewModel, picked: (Location, Boolean) -> Unit, onClose: () -> Unit) {
    val items = viewModel.savedLocations
    val listState = rememberLazyListState()
    // onMove moves one element: from 0 to 2 in [A,B,C], it removes A, leaving [B,C], then inserts
    // A at 2 for [B,C,A].
    val drag = remember { DragDropListState(listState) { from, to -> items.add(to, items.removeAt(from)) } }
    val saveOrder: (List<Location>) -> Unit = viewModel::saveOrder
    LazyColumn(
        Modifier.pointerInput(Unit) {
            // Drag end calls onDragInterrupted and then passes the items and saveOrder to a
            // dispatcher; cancel calls onDragInterrupted alone, without that step. Each change is
            // consumed, so other handlers skip it.
            detectDragGesturesAfterLongPress(
                drag::onDragStart,
                { drag.onDragInterrupted(); ActionDispatcher(items, 14, saveOrder)(null) },
                drag::onDragInterrupted
            ) { change, offset -> change.consume(); drag.onDrag(offset) }
        },
        listState
    ) {
        // Header and recent rows get a null content type, so DragDropListState cannot drop onto
        // them.
        itemsIndexed(items, contentType = { _, it -> if (it.isRecent || it.location == null) null else DraggableItem }) { _, item ->
            val location = item.location
            when {
                location == null -> Text(stringResource(R.string.recent_locations))
                item.isRecent -> Text(location.name, Modifier.clickable { ReportingActionFunction(picked, 7, location)() })
                else -> Text(location.name, Modifier.clickable { ActionDispatcher(viewModel, 10, onClose)(location) })
            }
        }
    }
}
