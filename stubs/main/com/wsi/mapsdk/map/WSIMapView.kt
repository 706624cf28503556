// Stand-in for the WSI map SDK's map view: a plain FrameLayout that draws no map.
package com.wsi.mapsdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.text.DateFormat

class WSIMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class Product(val future: Boolean, val overlay: Boolean) {
        Radar(true, false), Satellite(false, false), Lightning(false, true), StormTracks(true, true)
    }

    // There is no map to load: it is ready once the view runs its posted work (after attaching).
    fun getMapAsync(onReady: (WSIMapView) -> Any?) {
        post { onReady(this) }
    }

    // An hour of frames five minutes apart, ending or starting now.
    fun getFrameTimes(future: Boolean) = (0..11).map {
        DateFormat.getTimeInstance(DateFormat.SHORT).format(System.currentTimeMillis() / 300_000 * 300_000 + (if (future) it else it - 11) * 300_000L)
    }

    fun getProducts(future: Boolean, overlay: Boolean) = Product.entries.filter { (it.future || !future) && it.overlay == overlay }.map { it.name }
}
