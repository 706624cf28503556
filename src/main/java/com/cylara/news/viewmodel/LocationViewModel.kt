/*
 * Weather view models and the state they share with screens. LocationViewModel loads saved
 * locations from Room at start and keeps an ordered list of saved entries, a null-location entry
 * and recents. It also runs searches and current-location lookups, and pushes the chosen location
 * into its WeatherRepository. MapViewModel holds radar frames, layers, overlays and map type,
 * storing choices in PreferenceStorage and stepping frames each second while auto-play is on.
 * ComposeWeatherViewModel refetches the forecast for each non-null location its repository selects
 * and publishes the ten-day list into WeatherState.
 */
package com.cylara.news.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.LambdaDispatcher
import com.cylara.news.MapType
import com.cylara.news.Overlay
import com.cylara.news.PreferenceStorage
import com.cylara.news.alerts.WeatherLocationUpdateUtils
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.data.repository.WeatherRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.getOrNull
import com.cylara.news.network.model.WeatherLocation
import com.cylara.news.ui.locations.SavedRecentLocation
import com.cylara.news.ui.forecast.hourly.WeatherForecast
import com.cylara.news.ui.radar.RadarChipInfo
import com.cylara.news.ui.radar.TimeFrame
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import com.cylara.news.ui.weather.tenday.TenDayVM
import com.cylara.news.weather.WeatherPreferences
import com.nbcuni.nbcots.nbcnewyork.android.R
import com.wsi.mapsdk.map.WSIMapView
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface CurrentLocationHandler {
    fun onCurrentLocation(location: android.location.Location?)
}

interface LocationSettingsController {
    fun onLocationSettingsSatisfied()
}

@HiltViewModel
class LocationViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    storage: PreferenceStorage,
    val analyticsManager: AnalyticsManager,
    apiClient: ApiClient
) : ViewModel(), CurrentLocationHandler, LocationSettingsController {
    val preferences = WeatherPreferences(storage)
    val repository = WeatherRepository(viewModelScope, apiClient)
    private val dao = NbcRoomDatabase.getInstance(context).locationDao()
    private var searchJob: Job? = null
    val locationUtils = WeatherLocationUpdateUtils(context)
    val mutableCurrentConditions = MutableLiveData<ApiResult<CurrentConditionsUIModel>>(ApiResult.Loading)
    val currentConditions: LiveData<ApiResult<CurrentConditionsUIModel>> = mutableCurrentConditions
    var currentConditionsJob: Job? = null
    val searchResults = MutableStateFlow<List<WeatherLocation>>(emptyList())
    /**
     * Order: saved entries first, then at most one null-location entry, then recents newest first,
     * as addRecent and saveLocation keep it.
     */
    val savedLocations = mutableStateListOf<SavedRecentLocation>()

    init {
        viewModelScope.launch {
            // Reads Room off the main thread; viewModelScope applies the results back on the main
            // thread.
            val saved = withContext(Dispatchers.IO) { dao.getAll() }
            // Inserted at index 0, so loaded entries land ahead of any added before the load
            // finished.
            savedLocations.addAll(0, saved.map { SavedRecentLocation(it) })
            // The first stored location becomes the selected one; an empty table selects nothing.
            saved.firstOrNull()?.let(::selectLocation)
        }
    }

    fun loadCurrentConditions(location: Location) {
        // Cancelling the old collector keeps an earlier location's results from overwriting the
        // new one.
        currentConditionsJob?.cancel()
        mutableCurrentConditions.value = ApiResult.Loading
        currentConditionsJob = viewModelScope.launch {
            repository.conditionsFlow(location).collect { mutableCurrentConditions.value = it }
        }
    }

    fun selectLocation(location: Location) { repository.selectedLocation.value = location }

    fun addRecent(location: Location) {
        // Recents match on locationId, so re-adding a place moves it instead of duplicating it.
        savedLocations.removeAll { it.isRecent && it.location?.locationId == location.locationId }
        if (savedLocations.none { it.location == null }) savedLocations.add(SavedRecentLocation(null))
        // The null-location entry is appended once if it is missing, and each recent goes right
        // after it. For example, [A, B, null, R] plus S gives [A, B, null, S, R].
        savedLocations.add(savedLocations.indexOfFirst { it.location == null } + 1, SavedRecentLocation(location, true))
    }

    fun saveLocation(location: Location) {
        savedLocations.removeAll { !it.isRecent && it.location?.id == location.id }
        // Saved entries match on id, and the insert index is the count of saved entries. For
        // example, [A, B, null, R] plus C gives [A, B, C, null, R].
        savedLocations.add(savedLocations.count { !it.isRecent && it.location != null }, SavedRecentLocation(location))
        ActionDispatcher(savedLocations, 14, ::saveOrder)(null)
        selectLocation(location)
    }

    fun saveOrder(locations: List<Location>) {
        // Only locations whose type is saved are written, on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) { dao.insertAll(locations.filter { it.type == "saved" }) }
    }

    fun search(query: String) {
        searchJob?.cancel()
        // A blank query clears the results without a request, and a failed search also yields an
        // empty list.
        searchJob = viewModelScope.launch { searchResults.value = if (query.isBlank()) emptyList() else repository.search(query).getOrNull().orEmpty() }
    }

    fun trackSearch(action: String) = analyticsManager.trackAction(ActionModule.LOCATION_DROP_DOWN, action)

    /**
     * Passes this view model as the LocationSettingsController. Its onLocationSettingsSatisfied
     * then asks for the current location, with this view model as the CurrentLocationHandler.
     */
    fun requestCurrentLocation() = locationUtils.checkLocationSettings(this)

    override fun onLocationSettingsSatisfied() = locationUtils.requestCurrentLocation(this)

    // From now on the GPS location follows the device.
    override fun onCurrentLocation(location: android.location.Location?) {
        location ?: return
        val name = context.getString(R.string.current_location)
        viewModelScope.launch {
            // The fix goes through saveLocation, so it joins the end of the saved block and
            // becomes the selected location.
            saveLocation(Location("gps", 0, location.latitude, location.longitude, "", name, "", "", true, false, false, false, true, true, "saved", System.currentTimeMillis()))
            locationUtils.startLocationUpdates()
        }
    }
}

class MapViewModel(private val preferences: PreferenceStorage, private val analyticsManager: AnalyticsManager) : ViewModel() {
    val isRadarExpanded = MutableLiveData(false)
    val isMapReady = mutableStateOf(false)
    val timeFrame = mutableStateOf(TimeFrame.Past)
    val frame = mutableIntStateOf(0)
    val frames = mutableStateListOf<String>()
    val layers = mutableStateListOf<RadarChipInfo>()
    val overlays = mutableStateListOf<Overlay>()
    val selectedOverlays = mutableStateOf(preferences.selectedOverlays.orEmpty())
    /**
     * A stored name that matches no MapType, or no stored name at all, falls back to Light.
     */
    val mapType = mutableStateOf(MapType.entries.firstOrNull { it.name == preferences.selectedMapType } ?: MapType.Light)

    init {
        // Runs until the view model is cleared. Each second, with auto-play on and frames loaded,
        // the frame advances and wraps, so frame 4 of 5 goes to 0. The preference is read on every
        // tick, so a change takes effect within a second.
        viewModelScope.launch { while (true) { delay(1000); if (preferences.autoPlayRadar && frames.isNotEmpty()) selectFrame((frame.intValue + 1) % frames.size) } }
    }

    fun collapseRadar() = LambdaDispatcher(25, this)()

    fun selectTimeFrame(value: TimeFrame) { timeFrame.value = value }

    fun showMap(map: WSIMapView) {
        val future = timeFrame.value == TimeFrame.Future
        frames.clear()
        frames += map.getFrameTimes(future)
        layers.clear()
        // A layer is marked selected when its name equals the stored layer name.
        layers += map.getProducts(future, false).map { RadarChipInfo(it, it == preferences.selectedRadarLayerName) }
        overlays.clear()
        overlays += map.getProducts(future, true).map { Overlay(it, it) }
    }

    fun selectFrame(index: Int) { frame.intValue = index }

    fun selectLayer(layer: RadarChipInfo) {
        preferences.selectedRadarLayerName = layer.name
        // Rewrites every chip so that only chips with the chosen name stay selected.
        layers.replaceAll { it.copy(selected = it.name == layer.name) }
    }

    fun selectMapType(type: MapType) {
        preferences.selectedMapType = type.name
        mapType.value = type
    }

    fun toggleOverlay(id: String) {
        // Adds the id when it is absent and removes it when present; the new set is then stored as
        // a HashSet copy.
        selectedOverlays.value = selectedOverlays.value.let { if (id in it) it - id else it + id }
        preferences.setSelectedOverlays(HashSet(selectedOverlays.value))
    }

    fun trackAction(module: ActionModule, name: String, section: String) = analyticsManager.trackAction(module, name, section)
}

class WeatherState {
    val tenDay = mutableStateOf<List<TenDayVM>>(emptyList())
    val tenDayDetailsShown = mutableStateOf(false)

    fun onTenDayDetailsShown() { tenDayDetailsShown.value = true }
}

class ComposeWeatherViewModel(repository: WeatherRepository, storage: PreferenceStorage) : ViewModel() {
    val weatherState = WeatherState()
    val forecast = mutableStateOf<WeatherForecast?>(null)

    @Suppress("UNCHECKED_CAST")
    val currentConditions = (repository.currentLocationWeatherFlow as Flow<ApiResult<CurrentConditionsUIModel>>)
        .onEach { it.getOrNull()?.run { storage.currentConditionMode = "$temperature $phrase" } }

    init {
        viewModelScope.launch {
            // collectLatest drops a forecast fetch that is still running when a newer location
            // arrives.
            repository.selectedLocation.filterNotNull().collectLatest {
                forecast.value = repository.forecast(it).getOrNull()
                // A failed fetch leaves forecast null, which clears the ten-day list.
                weatherState.tenDay.value = forecast.value?.tenDay.orEmpty()
            }
        }
    }
}
