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
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.data.repository.WeatherRepository
import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.WeatherLocation
import com.cylara.news.ui.locations.SavedRecentLocation
import com.cylara.news.ui.radar.RadarChipInfo
import com.cylara.news.ui.radar.TimeFrame
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import com.cylara.news.ui.weather.tenday.TenDayVM
import com.cylara.news.weather.WeatherPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

interface CurrentLocationHandler {
    fun onCurrentLocation(location: android.location.Location?)
}

interface LocationSettingsController {
    fun onLocationSettingsSatisfied()
}

@HiltViewModel
class LocationViewModel @Inject constructor(
    @ApplicationContext context: Context,
    storage: PreferenceStorage,
    val analyticsManager: AnalyticsManager
) : ViewModel(), CurrentLocationHandler, LocationSettingsController {
    val preferences = WeatherPreferences(storage)
    val repository = WeatherRepository(viewModelScope)
    val locationUtils = WeatherLocationUpdateUtils(context)
    val mutableCurrentConditions = MutableLiveData<ApiResult<CurrentConditionsUIModel>>(ApiResult.Loading)
    val currentConditions: LiveData<ApiResult<CurrentConditionsUIModel>> = mutableCurrentConditions
    var currentConditionsJob: Job? = null
    val searchResults = MutableStateFlow<List<WeatherLocation>>(emptyList())
    val savedLocations = mutableStateListOf<SavedRecentLocation>()
    val deviceLocation = MutableStateFlow<android.location.Location?>(null)

    fun loadCurrentConditions(location: Location) {
        currentConditionsJob?.cancel()
        mutableCurrentConditions.value = ApiResult.Loading
        currentConditionsJob = viewModelScope.launch {
            repository.conditionsFlow(location).collect { mutableCurrentConditions.value = it }
        }
    }

    fun selectLocation(location: Location) { repository.selectedLocation.value = location }

    fun addRecent(location: Location) {
        savedLocations.removeAll { it.isRecent && it.location?.locationId == location.locationId }
        if (savedLocations.none { it.location == null }) savedLocations.add(SavedRecentLocation(null))
        savedLocations.add(savedLocations.indexOfFirst { it.location == null } + 1, SavedRecentLocation(location, true))
    }

    // Saved locations and the search API come in a later issue.
    fun saveOrder(locations: List<Location>) {}

    fun search(query: String) {}

    fun trackSearch(action: String) = analyticsManager.trackAction(ActionModule.LOCATION_DROP_DOWN, action)

    fun requestCurrentLocation() = locationUtils.checkLocationSettings(this)

    override fun onLocationSettingsSatisfied() = locationUtils.requestCurrentLocation(this)

    override fun onCurrentLocation(location: android.location.Location?) { deviceLocation.value = location }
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
    val mapType = mutableStateOf(MapType.entries.firstOrNull { it.name == preferences.selectedMapType } ?: MapType.Light)

    fun collapseRadar() = LambdaDispatcher(25, this)()

    fun selectTimeFrame(value: TimeFrame) { timeFrame.value = value }

    fun selectFrame(index: Int) { frame.intValue = index }

    fun selectLayer(layer: RadarChipInfo) {
        preferences.selectedRadarLayerName = layer.name
        layers.replaceAll { it.copy(selected = it.name == layer.name) }
    }

    fun selectMapType(type: MapType) {
        preferences.selectedMapType = type.name
        mapType.value = type
    }

    fun toggleOverlay(id: String) {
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

class ComposeWeatherViewModel(repository: WeatherRepository) : ViewModel() {
    val weatherState = WeatherState()

    @Suppress("UNCHECKED_CAST")
    val currentConditions = repository.currentLocationWeatherFlow as Flow<ApiResult<CurrentConditionsUIModel>>
}
