// Stand-in for the WSI map SDK's map view: a plain FrameLayout that draws no map. It answers the
// radar's frame times from the clock and its products from what each covers.
package com.wsi.mapsdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.text.DateFormat
import java.util.Date

class WSIMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The products drawn on the map: whether each has past and future frames, and whether it overlays a layer. */
    enum class Product(val past: Boolean, val future: Boolean, val overlay: Boolean) {
        Radar(true, true, false), Satellite(true, false, false), Temperature(true, true, false),
        Lightning(true, false, true), StormTracks(true, true, true), Warnings(true, true, true)
    }

    // There is no map to load: it is ready once the view runs its posted work (after attaching).
    fun getMapAsync(onReady: (WSIMapView) -> Any?) {
        post { onReady(this) }
    }

    /** An hour of frames five minutes apart, ending or starting at the last five-minute mark. */
    fun getFrameTimes(future: Boolean): List<String> {
        val step = 300_000L
        val now = System.currentTimeMillis() / step * step
        return (0 until 12).map { DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(if (future) now + it * step else now - (11 - it) * step)) }
    }

    fun getProducts(future: Boolean, overlay: Boolean) =
        Product.entries.filter { (if (future) it.future else it.past) && it.overlay == overlay }.map { it.name }
}
