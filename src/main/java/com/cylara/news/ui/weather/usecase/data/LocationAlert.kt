/*
 * Pairs a Location with the enabled flag that LocationAlertItem shows in its switch.
 */
package com.cylara.news.ui.weather.usecase.data

import com.cylara.news.model.room.Location

data class LocationAlert(val location: Location, val enabled: Boolean)
