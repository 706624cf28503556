package com.cylara.news.utils

/** What sets one station's market apart from the others. */
data class Market(
    val autoPlay: Boolean = false,
    val autoPlayDefault: Boolean = false
)

object MarketUtils {
    var current = Market()

    fun isAutoPlayMarket() = current.autoPlay

    fun isAutoPlayDefaultMarket() = current.autoPlayDefault
}
