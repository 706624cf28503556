/*
 * Shows one video with its title, the player and an up-next list of the other videos in the
 * section it was opened from. The article comes from the arguments; its post becomes the video
 * when it is a Video. The up-next rows come from the article mapper's section list, filtered to
 * videos other than this one.
 */
package com.cylara.news.news.detail.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.media3.ui.PlayerView
import app.callbacks.DispatchLambda
import app.dispatch.LambdaDispatcher
import app.ui.ClickDispatcher
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.OnItemClickListener
import com.cylara.news.home.databinding.FragmentVideoDetailBinding
import com.cylara.news.model.Article
import com.cylara.news.network.model.Video
import com.cylara.news.news.detail.ArticleClickListener
import com.cylara.news.news.detail.ArticleMapperProvider
import com.cylara.news.news.detail.DetailBaseFragment
import com.cylara.news.news.detail.DetailFragment

/** The videos up next: the other videos of the feed the video was opened from. */
class RecommendedVideosAdapter(lifecycleOwner: LifecycleOwner, listener: OnItemClickListener) : NewsFeedAdapter(lifecycleOwner, listener)

class VideoDetailFragment : DetailBaseFragment() {
    /**
     * Set in onCreateView; onViewCreated relies on it being set first.
     */
    lateinit var binding: FragmentVideoDetailBinding
    val onItemClickListener = ArticleClickListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val article = requireArguments().getParcelable<Article>(DetailFragment.ARG_KEY_ARTICLE)!!
        // A post that is not a Video leaves video null.
        video = article.post as? Video
        binding.title.text = article.title
        binding.upNext.list.adapter = (DispatchLambda(11, this).invoke(viewLifecycleOwner) as RecommendedVideosAdapter).apply {
            // Example: a section holding videos A, B and C plus one text story, opened on B, lists
            // A and C. An article that was never stored in a section yields just itself, which the
            // filter drops, so the list is empty.
            submitList(ArticleMapperProvider.getArticleMapper().toArticleList(article).filter { it.kind == "VIDEO" && it.id != article.id })
        }
        val playerView = LambdaDispatcher(14, this).invoke() as PlayerView
        // The player comes from the shared view model, so the page shows the same player instance
        // that DetailBaseFragment controls.
        playerView.player = playerViewModel.player.attach(requireContext())
        playerView.setOnClickListener(ClickDispatcher(6, this))
    }
}
