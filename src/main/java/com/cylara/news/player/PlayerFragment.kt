/*
 * Shows the shared video processor in a ComposeView through ComposeVideoPlayer, using this
 * fragment's own view model for the processor and the activity's ComposeVideoPlayerViewModel for
 * the player state.
 */
package com.cylara.news.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.cylara.news.player.repository.VideoProcessorRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Plays through the shared video processor; PlayerView shows it inside a composable. */
@AndroidEntryPoint
class PlayerFragment : Hilt_PlayerFragment() {
    @Inject
    lateinit var repository: VideoProcessorRepository

    private val viewModel by viewModels<PlayerFragmentViewModel> {
        // The factory runs on the view model's first access in onCreateView, after attach has
        // injected repository; reading it any sooner throws.
        viewModelFactory { initializer { PlayerFragmentViewModel(repository) } }
    }
    /**
     * The activity-scoped instance, so every fragment of the activity that asks for it gets the
     * same object.
     */
    private val playerViewModel: ComposeVideoPlayerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        // Reading the player builds it, so the composable gets a player to show.
        viewModel.player
        return ComposeView(requireContext()).apply {
            setContent { ComposeVideoPlayer(viewModel.processor, Modifier.fillMaxSize(), playerViewModel) }
        }
    }
}
