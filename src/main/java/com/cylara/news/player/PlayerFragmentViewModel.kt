/*
 * Holds one fragment's processor and player, each built lazily on first read: the processor from
 * LambdaDispatcher over the repository, the player from PlayerFragmentProvider over this view
 * model.
 */
package com.cylara.news.player

import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import app.dispatch.LambdaDispatcher
import com.cylara.news.player.repository.VideoProcessorRepository
import com.cylara.news.utils.ExoPlayerWrapper

class PlayerFragmentViewModel(@JvmField val repository: VideoProcessorRepository) : ViewModel() {
    val processor by lazy(LambdaDispatcher(19, repository) as () -> ExoPlayerWrapper)
    val player by lazy(PlayerFragmentProvider(1, this) as () -> ExoPlayer?)
}
