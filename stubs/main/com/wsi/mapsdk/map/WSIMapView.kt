// Stand-in for the WSI map SDK's map view: a plain FrameLayout that draws no map.
package com.wsi.mapsdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class WSIMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // There is no map to load: it is ready once the view runs its posted work (after attaching).
    fun getMapAsync(onReady: (WSIMapView) -> Any?) {
        post { onReady(this) }
    }
}
