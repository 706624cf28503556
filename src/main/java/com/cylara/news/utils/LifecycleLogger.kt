/*
 * Attaches a LifecycleEventObserver while the call stays in composition, and logs each event's
 * name at debug level under the given Timber tag.
 */
package com.cylara.news.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import timber.log.Timber

/** Logs each lifecycle event of the screen showing the calling composable. */
@Composable
fun logLifecycle(tag: String) {
    val owner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner swaps the old observer for a fresh one.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event -> Timber.tag(tag).d(event.name) }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
