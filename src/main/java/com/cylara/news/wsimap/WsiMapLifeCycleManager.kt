/*
 * Hosts a WSIMapView inside Compose and records map readiness in MapViewModel. The factory builds
 * the view once, together with a WsiMapLifeCycleManager that asks the view for its map
 * asynchronously. onMapReady sets isMapReady. The update block hands the view to showMap only
 * after that flag is true. The height is 480 dp when expanded, otherwise 240 dp.
 */
package com.cylara.news.wsimap

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.callbacks.DispatchLambda
import com.cylara.news.viewmodel.MapViewModel
import com.wsi.mapsdk.map.WSIMapView

class WsiMapLifeCycleManager(mapView: WSIMapView, private val mapViewModel: MapViewModel) {
    init {
        mapView.getMapAsync(DispatchLambda(22, this))
    }

    fun onMapReady() {
        mapViewModel.isMapReady.value = true
    }
}

@Composable
fun WsiMap(mapViewModel: MapViewModel, expanded: Boolean) {
    // The manager is created in the factory, so there is one per view instance. It is not kept in
    // composition state.
    AndroidView(
        factory = { WSIMapView(it).also { view -> WsiMapLifeCycleManager(view, mapViewModel) } },
        modifier = Modifier.fillMaxWidth().height(if (expanded) 480.dp else 240.dp),
        update = { if (mapViewModel.isMapReady.value) mapViewModel.showMap(it) }
    )
}
