package com.cylara.news.player

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.cylara.news.analytics.ActionDispatcher

/**
 * Adds the player fragment without a container and shows its view; the fragment is removed when
 * the view leaves the composition. The restart group is kept by hand for PlayerScreenComposeLambda.
 */
@Composable
@NonRestartableComposable
fun PlayerView(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, playerFragment: PlayerFragment, tag: String) {
    val composer = currentComposer.startRestartGroup(1570321457)
    val held = remember {
        fragmentManager.beginTransaction().add(playerFragment, tag).commitNow()
        mutableStateOf<PlayerFragment?>(playerFragment)
    }
    val view = remember(lifecycleOwner, PlayerFragmentProvider(0, playerFragment) as () -> View)
    AndroidView(factory = { view }, onRelease = ActionDispatcher(held, 8, fragmentManager) as (View) -> Unit)
    composer.endRestartGroup()?.updateScope(
        PlayerScreenComposeLambda(fragmentManager, lifecycleOwner, playerFragment, tag, 0, 0) as (Composer, Int) -> Unit,
    )
}
