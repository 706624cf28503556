/*
 * Runs the watch tab: a list of videos and FAST channels, one shared player, and a guide from the
 * live schedule. onViewCreated builds the player controller from the app's attached player, tracks
 * the page, requests the watch page and refreshes the schedule. Choosing a row through select
 * records the video and loads its SMIL content into a private LiveData that an observer handles.
 * WatchContent draws the list from the page items and the schedule flow.
 */
package com.cylara.news.news.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import app.dispatch.TransformFunction
import com.cylara.news.NbcFragment
import com.cylara.news.PIPActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.home.databinding.FragmentWatchBinding
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.FastAvailableOn
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.player.PlayerFragment
import com.cylara.news.player.PlayerView
import com.cylara.news.videoplayer.smil.SmilContent
import com.cylara.news.videoplayer.smil.SmilRepository
import com.nbcuni.nbcots.nbcnewyork.android.R
import kotlinx.coroutines.launch

/** Plays the FAST stream, which the media tracker follows. */
class WatchPlayerController(private val player: Player, private val analytics: AnalyticsManager) {
    /**
     * The video is tracked before its media is set; the SMIL url is preferred to the plain url,
     * and "" is used when both are null.
     */
    fun play(video: Video, type: VideoPlayerType, template: Template, continuousPlay: ContinuousPlay, contentType: ContentType) {
        analytics.trackVideo(player, video)
        player.setMediaItem(MediaItem.fromUri(video.smil ?: video.url.orEmpty()))
        player.prepare()
        player.play()
    }

    /**
     * Moves the current item back to its default position without loading anything new.
     */
    fun resetPlayer() = player.seekToDefaultPosition()
}

/** The watch section: its videos and FAST channels, the shared player above them and the FAST guide. */
class WatchFragment : NbcFragment<FragmentWatchBinding>(FragmentWatchBinding::inflate) {
    /**
     * Built with the activity's factory but stored in this fragment, so a new WatchFragment gets
     * new models.
     */
    val watchViewModel: WatchViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    val liveViewModel: LiveViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    /**
     * Set in onViewCreated, so select and observers may use it only after that.
     */
    lateinit var playerController: WatchPlayerController
    private val smil = MutableLiveData<SmilContent?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = AppEntryPoint.get(requireContext())
        // The repository must already hold an attached player, or the !! throws.
        playerController = WatchPlayerController(app.videoProcessorRepository().attached().get()!!, app.analyticsManager())
        // remember keeps the same PlayerFragment across recompositions, so the player fragment is
        // not recreated.
        binding.player.setContent { PlayerView(childFragmentManager, viewLifecycleOwner, remember { PlayerFragment() }, "watchPlayer") }
        // A tap on the playing stream continues it picture-in-picture.
        binding.player.setOnClickListener {
            // With no video chosen yet, the tap does nothing.
            val video = watchViewModel.selectedVideo ?: return@setOnClickListener
            startActivity(Intent(requireContext(), PIPActivity::class.java).putExtra(PIPActivity.ARG_VIDEO, Video(url = video.smil ?: video.url)))
        }
        watchViewModel.watchPageData.observe(viewLifecycleOwner, WatchObserver(this, 0))
        smil.observe(viewLifecycleOwner, WatchObserver(this, 1))
        val tab = requireArguments().getParcelable<TabBarItem>("args")!!
        app.analyticsManager().trackPage(Meta(tab.title, url = tab.url))
        // Retry requests the same tab again.
        binding.retry.setOnClickListener { watchViewModel.getWatchPage(tab) }
        watchViewModel.getWatchPage(tab)
        liveViewModel.refreshSchedule()
    }

    /**
     * Records the choice at once; the SMIL content arrives later through smil.
     */
    fun select(video: Video) {
        watchViewModel.selectedVideo = video
        // Runs in the fragment's scope, not the view's; a video with neither smil nor url posts
        // nothing, and each call starts its own load.
        lifecycleScope.launch { smil.value = SmilRepository().getSmilContent(video.smil ?: video.url ?: return@launch) }
    }
}

/**
 * Lists every Video in the page items followed by the FAST channels: items [Video a, Header, Video
 * b] with two channels give four tappable rows. With none, a single empty message is shown. Below
 * the rows, the guide shows a placeholder view while the schedule loads, its titles once loaded,
 * and nothing in any other state.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun WatchContent(fragment: WatchFragment, video: NewsFeedItem?, items: List<NewsFeedItem?>, fastAvailableOn: NewsFeedItem?, result: ApiResult<*>) {
    val schedule by fragment.liveViewModel.scheduleFlow.collectAsState()
    val videos = items.filterIsInstance<Video>() + (fastAvailableOn as? FastAvailableOn)?.channels.orEmpty()
    LazyColumn {
        if (videos.isEmpty()) item { Text(stringResource(R.string.watch_empty), Modifier.padding(16.dp)) }
        items(videos) { Text(it.title.orEmpty(), Modifier.clickable { fragment.select(it) }.padding(16.dp)) }
        // The guide shimmers while the schedule loads.
        when (val guide = schedule) {
            is ApiResult.Loading -> item { AndroidView(TransformFunction(12) as (Context) -> View) }
            is ApiResult.Success -> items(guide.data) { Text(it.title.orEmpty(), Modifier.padding(16.dp)) }
            else -> {}
        }
    }
}
