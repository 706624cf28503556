package com.cylara.news.utils

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

/** Holds the player one screen plays through; the player is built once a context is given. */
class ExoPlayerWrapper {
    private var player: ExoPlayer? = null

    fun attach(context: Context): ExoPlayer =
        player ?: ExoPlayer.Builder(context.applicationContext).build().also { player = it }

    /** The player, null until [attach]. */
    fun get(): ExoPlayer? = player

    fun release() {
        player?.release()
        player = null
    }
}
