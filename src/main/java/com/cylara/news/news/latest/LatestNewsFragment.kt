/*
 * Shows the latest-news tab as a feed with pull to refresh. The view model takes its factory from
 * the parent fragment and gets the tab's feed url and a video flag from the arguments. A load
 * starts only when the model has loaded neither news nor videos, and each list it posts ends the
 * refresh spinner.
 */
package com.cylara.news.news.latest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.callbacks.DispatchLambda
import app.dispatch.LambdaDispatcher
import com.cylara.news.NbcFragment
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.home.databinding.FragmentTopNewsBinding
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.detail.ArticleClickListener
import com.cylara.news.news.ui.adapter.PagedNewsFeedAdapter

class LatestNewsAdapterListener(fragment: LatestNewsFragment) : ArticleClickListener(fragment)

/** The latest tab; LatestViewModel comes from the news screen's Hilt factory. */
class LatestNewsFragment : NbcFragment<FragmentTopNewsBinding>(FragmentTopNewsBinding::inflate) {
    /**
     * The factory comes from the parent, but the model lives in this fragment's store, so it
     * outlasts view recreation.
     */
    val viewModel: LatestViewModel by viewModels(factoryProducer = { requireParentFragment().defaultViewModelProviderFactory })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = DispatchLambda(12, this).invoke(viewLifecycleOwner) as PagedNewsFeedAdapter
        val refresh = LambdaDispatcher(15, this)
        binding.recyclerView.addItemDecoration(LatestNewsDecoration(8.dpToPx()))
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        viewModel.latestItems.observe(viewLifecycleOwner) {
            // Any posted list ends the spinner, whether a pull or the first load started it.
            binding.swipeRefreshLayout.isRefreshing = false
            adapter.submitList(it)
        }
        val tab = requireArguments().getParcelable<TopNavItem>("args")
        viewModel.feedUrl = tab?.feedUrl.orEmpty()
        // True when the tab url contains "://tab/video", the same test NewsViewPagerAdapter uses
        // to pick the video hub.
        viewModel.videos = tab?.url.orEmpty().contains("://tab/video")
        // feedUrl and videos are set above first so refresh uses them; a recreated view whose
        // model has loaded either kind skips the reload.
        if (!viewModel.hasLoadedNews && !viewModel.hasLoadedVideos) refresh()
    }
}
