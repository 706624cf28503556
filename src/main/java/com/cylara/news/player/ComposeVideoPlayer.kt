/*
 * Hosts a media3 PlayerView in composition through AndroidView; the view factory and the release
 * action come from dispatcher objects built with the wrapper's player and the view model.
 */
package com.cylara.news.player

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import app.dispatch.TransformFunction
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.utils.ExoPlayerWrapper

/** Shows the wrapper's player; the restart group is kept by hand so PlayerComposeLambda restarts it. */
@Composable
@NonRestartableComposable
fun ComposeVideoPlayer(player: ExoPlayerWrapper, modifier: Modifier, viewModel: ComposeVideoPlayerViewModel) {
    // Must be paired with endRestartGroup below on every path, or the composer's groups go out of
    // balance.
    val composer = currentComposer.startRestartGroup(-1205346071)
    AndroidView(
        factory = ActionDispatcher(player.get(), 7, viewModel) as (Context) -> PlayerView,
        modifier = modifier,
        onRelease = TransformFunction(13) as (PlayerView) -> Unit,
    )
    // A null scope means nothing read here can change; otherwise recomposition calls
    // PlayerComposeLambda with the same arguments.
    composer.endRestartGroup()?.updateScope(PlayerComposeLambda(modifier, player, viewModel, 0, 0) as (Composer, Int) -> Unit)
}
