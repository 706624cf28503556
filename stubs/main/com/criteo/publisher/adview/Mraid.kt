// Stand-in for the Criteo SDK's MRAID states, results and controller.
package com.criteo.publisher.adview

import android.util.Log

enum class MraidState { LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN }

sealed class MraidActionResult {
    data class Error(val message: String, val action: String) : MraidActionResult()
    object Success : MraidActionResult()
}

// Logs the MRAID actions the ad asks for.
class MraidActions {
    fun c(value: String, action: String) {
        Log.i("Criteo", "$action: $value")
    }
}

class CriteoMraidController {
    val c = MraidActions()
}
