/*
 * Lists the map settings tabs, each with the lowercase string held in trackingName.
 */
package com.cylara.news.weather.navigation

enum class MapSettingsTab(val trackingName: String) {
    Layers("layers"),
    Overlays("overlays"),
    Maps("maps")
}
