/*
 * Compose state for a location, null until set, and a save-dialog flag starting false.
 */
package com.cylara.news

import androidx.compose.runtime.mutableStateOf
import com.cylara.news.model.room.Location

class HomeUiModel {
    val location = mutableStateOf<Location?>(null)
    val showSaveDialog = mutableStateOf(false)
}
