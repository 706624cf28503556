package com.cylara.news.news.live

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.cylara.news.NbcFragment
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.home.databinding.FragmentWatchBinding
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.utils.ExoPlayerWrapper
import com.cylara.news.videoplayer.smil.SmilContent
import com.cylara.news.videoplayer.smil.SmilRepository
import kotlinx.coroutines.launch

/** Plays the FAST stream; the analytics arguments wait for the media tracker. */
class WatchPlayerController(private val player: Player) {
    fun play(video: Video, type: VideoPlayerType, template: Template, continuousPlay: ContinuousPlay, contentType: ContentType) {
        player.setMediaItem(MediaItem.fromUri(video.smil ?: video.url.orEmpty()))
        player.prepare()
        player.play()
    }

    fun resetPlayer() = player.seekToDefaultPosition()
}

class WatchFragment : NbcFragment<FragmentWatchBinding>(FragmentWatchBinding::inflate) {
    val watchViewModel: WatchViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    private val exoPlayer = ExoPlayerWrapper()
    lateinit var playerController: WatchPlayerController
    private val smil = MutableLiveData<SmilContent?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerController = WatchPlayerController(exoPlayer.attach(requireContext()))
        binding.player.player = exoPlayer.m()
        watchViewModel.watchPageData.observe(viewLifecycleOwner, WatchObserver(this, 0))
        smil.observe(viewLifecycleOwner, WatchObserver(this, 1))
        val tab = requireArguments().getParcelable<TabBarItem>("args")!!
        binding.retry.setOnClickListener { watchViewModel.getWatchPage(tab) }
        watchViewModel.getWatchPage(tab)
    }

    fun select(video: Video) {
        watchViewModel.selectedVideo = video
        lifecycleScope.launch { smil.value = SmilRepository().getSmilContent(video.smil ?: video.url ?: return@launch) }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }
}

@Composable
fun WatchContent(fragment: WatchFragment, video: NewsFeedItem?, items: List<NewsFeedItem?>, fastAvailableOn: NewsFeedItem?, result: ApiResult<*>) =
    LazyColumn {
        items(items.filterIsInstance<Video>()) { Text(it.title.orEmpty(), Modifier.clickable { fragment.select(it) }) }
    }
