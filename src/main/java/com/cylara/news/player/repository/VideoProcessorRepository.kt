package com.cylara.news.player.repository

import android.content.Context
import app.callbacks.ServiceFactory
import com.cylara.news.utils.ExoPlayerWrapper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Keeps the one player wrapper the player screens share, so playback outlives a screen. */
@Singleton
class VideoProcessorRepository @Inject constructor(@ApplicationContext private val context: Context) {
    val videoProcessor by lazy(ServiceFactory(4) as () -> ExoPlayerWrapper)

    /** The processor, its player built. */
    fun attached() = videoProcessor.apply { attach(context) }
}
