/*
 * Serves as a DisposableEffect result that, on leaving composition, cancels the model's
 * current-conditions job and resets its state to Loading.
 */
package com.cylara.news.ui.locations

import androidx.compose.runtime.DisposableEffectResult

import com.cylara.news.network.ApiResult
import com.cylara.news.viewmodel.LocationViewModel

class LocationDisposable(
    private val model: LocationViewModel
) : DisposableEffectResult {
    override fun dispose() {
        model.currentConditionsJob?.cancel(cause = null)
        model.mutableCurrentConditions.postValue(ApiResult.Loading)
    }
}
