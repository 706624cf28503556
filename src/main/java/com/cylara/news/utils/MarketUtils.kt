/*
 * Holds per-market feature flags in one process-wide Market whose flags all default to false. Each
 * MarketUtils getter reads current at call time, so replacing current changes every answer at
 * once. hasFixedSystemBars lives on Market itself.
 */
package com.cylara.news.utils

/** What sets one station's market apart from the others. */
data class Market(
    val autoPlay: Boolean = false,
    val autoPlayDefault: Boolean = false,
    val fixedSystemBars: Boolean = false,
    val darkBranding: Boolean = false,
    val weatherDisabled: Boolean = false,
    val worldChannel: Boolean = false
) {
    fun hasFixedSystemBars() = fixedSystemBars
}

object MarketUtils {
    var current = Market()

    fun isAutoPlayMarket() = current.autoPlay

    fun isAutoPlayDefaultMarket() = current.autoPlayDefault

    fun hasDarkBranding() = current.darkBranding

    fun isWeatherDisabled() = current.weatherDisabled

    fun isWorldChannelApp() = current.worldChannel
}
