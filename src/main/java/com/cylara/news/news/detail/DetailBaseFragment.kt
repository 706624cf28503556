/*
 * Plays the video of one article page. DetailBaseFragment picks a video's SMIL or plain URL,
 * starts tracking on the player, then fetches the SMIL content and passes it to its observer.
 * DetailPlayerViewModel owns the ExoPlayer wrapper, prepares media from the video URL and releases
 * the player when it is cleared.
 */
package com.cylara.news.news.detail

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import app.callbacks.DispatchLambda
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.network.model.Video
import com.cylara.news.utils.ExoPlayerWrapper
import com.cylara.news.videoplayer.smil.SmilContent
import com.cylara.news.videoplayer.smil.SmilRepository
import kotlinx.coroutines.launch

/** The player of one detail page; the analytics arguments wait for the media tracker. */
class DetailPlayerViewModel(application: Application) : AndroidViewModel(application) {
    val player = ExoPlayerWrapper()

    fun prepareVideo(video: Video, playerType: VideoPlayerType, pageName: String, section: String, position: Int) =
        player.attach(getApplication()).run {
            // A video without a URL yields an empty URI rather than a null.
            setMediaItem(MediaItem.fromUri(video.url.orEmpty()))
            prepare()
        }

    fun startPlayback() = player.get()?.play()

    /**
     * The player lives as long as the view model, so it is released only when the page's view
     * model is cleared.
     */
    override fun onCleared() = player.release()
}

/** A page of the article pager whose video plays once its SMIL is resolved. */
abstract class DetailBaseFragment : Fragment() {
    var video: Video? = null
    val playerViewModel: DetailPlayerViewModel by viewModels()
    var analyticsPageName = ""
    var analyticsSection = ""
    var analyticsPosition = 0
    private var continuousPlay: ContinuousPlay? = null
    private val smilContent = MutableLiveData<SmilContent?>()

    fun setContinuousPlay(play: ContinuousPlay) {
        continuousPlay = play
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onSmil = DispatchLambda(10, this)
        // Bound to the view lifecycle. A SMIL result that arrives before the view exists is still
        // delivered once observing starts, because LiveData keeps its latest value.
        smilContent.observe(viewLifecycleOwner) { onSmil(it) }
    }

    fun playVideo(video: Video?) {
        this.video = video ?: return
        // The SMIL link is preferred. With neither link, the video is still stored but nothing is
        // tracked or fetched.
        val url = video.smil ?: video.url ?: return
        AppEntryPoint.get(requireContext()).analyticsManager().trackVideo(playerViewModel.player.attach(requireContext()), video)
        lifecycleScope.launch { smilContent.value = SmilRepository().getSmilContent(url) }
    }

    /**
     * Pauses the player of the fragment passed in, which need not be this one.
     */
    open fun onPageDeselected(fragment: DetailBaseFragment) = fragment.playerViewModel.player.get()?.pause()
}
