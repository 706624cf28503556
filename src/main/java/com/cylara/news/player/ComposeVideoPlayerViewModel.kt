/*
 * Holds the state behind the composable player: a player wrapper built lazily, a PlayerState and a
 * flow for picture-in-picture mode. prepareVideo loads a video into the attached player,
 * startPlayback plays it, and onCleared releases it.
 */
package com.cylara.news.player

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.media3.common.MediaItem
import app.callbacks.ServiceFactory
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.network.model.Video
import com.cylara.news.utils.ExoPlayerWrapper
import kotlinx.coroutines.flow.MutableStateFlow

class PlayerState(var volume: Float = 1f, var isInPipMode: Boolean = false)

class ComposeVideoPlayerViewModel(application: Application) : AndroidViewModel(application) {
    val player by lazy(ServiceFactory(3) as () -> ExoPlayerWrapper)
    val playerState = PlayerState()
    /**
     * The same object as playerState, not a copy.
     */
    val state get() = playerState
    val inPipMode = MutableStateFlow(false)

    fun setInPipMode(inPip: Boolean) {
        inPipMode.value = inPip
    }

    /** Loads the video; the page name, section and position are for its analytics, which wait. */
    fun prepareVideo(video: Video, playerType: VideoPlayerType, pageName: String?, section: String?, position: Int) {
        player.attach(getApplication()).apply {
            // A video without a URL gets an empty URI rather than failing here.
            setMediaItem(MediaItem.fromUri(video.url.orEmpty()))
            prepare()
        }
    }

    fun startPlayback() {
        // Nothing plays while the wrapper holds no player.
        player.get()?.play()
    }

    /**
     * player is lazy, so this builds the wrapper first if it was never read.
     */
    override fun onCleared() = player.release()
}
