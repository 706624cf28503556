package com.cylara.news.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** Recomposes through [restart], a dispatcher R8 merged restart lambdas into; callers are non-restartable. */
@Suppress("UNCHECKED_CAST")
@Composable
inline fun RestartGroup(key: Int, noinline restart: Function2<*, *, *>, content: @Composable () -> Unit) {
    val composer = currentComposer
    composer.startRestartGroup(key)
    content()
    composer.endRestartGroup()?.updateScope(restart as (Composer, Int) -> Unit)
}
