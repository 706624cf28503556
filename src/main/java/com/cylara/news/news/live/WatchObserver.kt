/*
 * Drives the watch screen through one Observer whose behaviour is chosen by kind. With kind 0,
 * each ApiResult sets the visibility of the loading view, retry button, player and Compose view.
 * On success it renders WatchContent with the first video item and the first FAST_AVAILABLE_ON
 * item. Any other kind treats the value as SmilContent. It puts the SmilContent's video URL on the
 * view model's selectedVideo and starts that video in the FAST player.
 */
package com.cylara.news.news.live

import android.view.View
import androidx.lifecycle.Observer
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.Kind
import com.cylara.news.network.model.config.WatchData
import com.cylara.news.videoplayer.smil.SmilContent

class WatchObserver(
    private val fragment: WatchFragment,
    private val kind: Int) : Observer<Any?> {

    // Kind 0 observes watch page results, any other kind observes SMIL content for the selected video
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                when(data) {
                    is ApiResult.Loading -> {
                        fragment.binding.loading.loadingView.show()
                        fragment.binding.retry.visibility = View.GONE
                        // While loading, the player is left as it was; only the retry button and
                        // the Compose content are hidden.
                        fragment.binding.composeView.visibility = View.GONE
                    }
                    is ApiResult.Success<*> -> {
                        fragment.binding.retry.visibility = View.GONE
                        fragment.binding.player.visibility = View.VISIBLE
                        fragment.binding.composeView.visibility = View.VISIBLE
                        fragment.binding.loading.loadingView.hide()
                        // The success payload must be a WatchData whose data is non-null;
                        // otherwise the cast or the !! throws.
                        val watchData = (data.data as WatchData).data!!
                        val items = watchData.items

                        // find returns the first match or null, so the video and FAST_AVAILABLE_ON
                        // items may be null when the page has none, and the safe call skips null
                        // entries.
                        val video = items.find {
                            it?.kind == Kind.VIDEO
                        }

                        val fastAvailableOnItem = items.find {
                            it?.kind == Kind.FAST_AVAILABLE_ON
                        }
                        fragment.binding.composeView.setContent {
                            WatchContent(
                                fragment = fragment,
                                video,
                                items,
                                fastAvailableOnItem,
                                data
                            )
                        }
                    }
                    is ApiResult.Error -> {
                        fragment.binding.retry.visibility = View.VISIBLE
                        fragment.binding.player.visibility = View.GONE
                        fragment.binding.composeView.visibility = View.GONE
                        fragment.binding.loading.loadingView.hide()
                    }
                    else -> {
                        // Any other value, including null, only hides the loading view and leaves
                        // the other views untouched.
                        fragment.binding.loading.loadingView.hide()
                    }
                }
            }
            else -> {
                // A null SMIL value or a missing selected video does nothing.
                val smil = data as SmilContent?
                smil?.let {
                    fragment.watchViewModel.selectedVideo?.let { video ->
                        video.smil = smil.video?.url
                        fragment.playerController.play(
                            video,
                            VideoPlayerType.FAST_PLAYER,
                            Template.FAST,
                            ContinuousPlay.FIRST_PLAY,
                            ContentType.FAST
                        )
                        fragment.playerController.resetPlayer()
                    }
                }
            }
        }
    }
}
