/*
 * Pairs a color scheme with a dark flag, gives grey through a dispatcher, and provides a static
 * local whose default instance comes from a factory.
 */
package com.cylara.news.ui.compose.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import app.callbacks.ServiceFactory
import app.dispatch.LambdaDispatcher

class NBCUColors(val colorScheme: ColorScheme, val isDarkTheme: Boolean) {
    val grey: Int
        get() = LambdaDispatcher(23, this)() as Int
}

val LocalNBCUColors = staticCompositionLocalOf { ServiceFactory(27)() as NBCUColors }
