/*
 * Shows a feed as a pull-to-refresh list, with the view model's feed LiveData driving both the
 * refresh spinner and the adapter's list. VideoHubViewModel adds only fetchVideos on top of
 * FeedViewModel. The fragment builds its adapter and its fetch action from dispatcher objects,
 * then runs one fetch each time its view is created.
 */
package com.cylara.news.news.videohub

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.callbacks.DispatchLambda
import app.dispatch.LambdaDispatcher
import com.cylara.news.NbcFragment
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.home.databinding.FragmentTopNewsBinding
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.FeedViewModel
import com.cylara.news.news.detail.ArticleClickListener
import com.cylara.news.news.ui.model.mapper.IArticleMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VideoHubViewModel @Inject constructor(newsRepository: NewsRepository, articleMapper: IArticleMapper) :
    FeedViewModel(newsRepository, articleMapper) {
    fun fetchVideos(url: String) = load(url)
}

/** The video tab's feed; its view model comes from the news screen's Hilt factory. */
class VideoHubFragment : NbcFragment<FragmentTopNewsBinding>(FragmentTopNewsBinding::inflate) {
    /**
     * Stored with this fragment but built by the parent fragment's default factory, so first
     * access throws if this fragment has no parent.
     */
    val viewModel: VideoHubViewModel by viewModels(factoryProducer = { requireParentFragment().defaultViewModelProviderFactory })
    /**
     * Read again on each access; a missing item or a null feedUrl gives an empty string, and
     * requireArguments throws when no arguments were set.
     */
    val feedUrl get() = requireArguments().getParcelable<TopNavItem>("args")?.feedUrl.orEmpty()
    val onItemClickListener = ArticleClickListener(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = DispatchLambda(14, this).invoke(viewLifecycleOwner) as NewsFeedAdapter
        val fetch = LambdaDispatcher(18, this)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { fetch() }
        viewModel.feed.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = it is ApiResult.Loading
            // Only a success replaces the list; a Loading or any other result leaves the last list
            // on screen.
            if (it is ApiResult.Success) adapter.submitList(it.data)
        }
        fetch()
    }
}
