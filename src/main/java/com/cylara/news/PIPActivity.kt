/*
 * Video player screen. The view model outlives recreation, so the video is prepared, tracked and
 * started only on the first create. The player UI is set on every create against that same player.
 * Each picture-in-picture mode change is handed to DispatchLambda with the new mode.
 */
package com.cylara.news

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.callbacks.DispatchLambda
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.network.model.Video
import com.cylara.news.player.ComposeVideoPlayer
import com.cylara.news.player.ComposeVideoPlayerViewModel

/** Plays the video it is given full screen and moves to picture-in-picture when the user leaves. */
class PIPActivity : NbcActivity() {
    val viewModel: ComposeVideoPlayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing ARG_VIDEO extra skips setup but still shows the player UI.
        if (savedInstanceState == null) intent.getParcelableExtra<Video>(ARG_VIDEO)?.let {
            viewModel.prepareVideo(it, VideoPlayerType.FAST_PLAYER, null, null, 0)
            // prepareVideo must have filled viewModel.player by now; the !! throws if it is empty.
            AppEntryPoint.get(this).analyticsManager().trackVideo(viewModel.player.get()!!, it)
            viewModel.startPlayback()
        }
        setContent { ComposeVideoPlayer(viewModel.player, Modifier.fillMaxSize(), viewModel) }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // onUserLeaveHint fires when the user sends the task to the background, for example with
        // Home, so PiP starts then rather than on every pause.
        enterPictureInPictureMode()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        DispatchLambda(2, this).invoke(isInPictureInPictureMode)
    }

    companion object {
        /**
         * Callers put a Parcelable Video under this key.
         */
        const val ARG_VIDEO = "video"
    }
}
