/*
 * Shows the top news tab. The view model is a Hilt feed model that loads a url, with the factory
 * taken from the parent fragment; the parent must be a NewsFragment, which also supplies the
 * config and preference storage. Each view creation sets up the list, pull to refresh and retry,
 * all of which call fetch with the tab's feed url. Feed results go through an ActionDispatcher
 * made with the binding.
 */
package com.cylara.news.news.topnews

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cylara.news.NbcFragment
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.analytics.ActionDispatcher
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.home.databinding.FragmentTopNewsBinding
import com.cylara.news.network.model.config.TeamPickerItem
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.FeedViewModel
import com.cylara.news.news.NewsFragment
import com.cylara.news.news.detail.ArticleClickListener
import com.cylara.news.news.section.SectionItemDecoration
import com.cylara.news.news.ui.adapter.TeamPickerAdapter
import com.cylara.news.news.ui.model.mapper.IArticleMapper
import com.cylara.news.ui.model.GoogleAd
import com.cylara.news.ui.model.ListItemModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TopNewsViewModel @Inject constructor(newsRepository: NewsRepository, articleMapper: IArticleMapper) :
    FeedViewModel(newsRepository, articleMapper) {
    /** The in-app message to show above the feed; nothing posts one yet. */
    val updates = MutableLiveData<ListItemModel?>()
    var initialLoadDone = false
    var warTopShown = false

    /**
     * Loading and posting feed are done by FeedViewModel's load.
     */
    fun fetch(url: String) = load(url)
}

/** Keeps the ads waiting for download; no ad SDK is served, so none is fetched. */
class AdDownloader {
    val pending = mutableListOf<GoogleAd>()

    fun download(ads: List<GoogleAd>) = pending.addAll(ads)

    fun cancelAll() = pending.clear()
}

/** The top news feed; the news screen around it lends it the app's singletons and its view model factory. */
class TopNewsFragment : NbcFragment<FragmentTopNewsBinding>(FragmentTopNewsBinding::inflate) {
    val viewModel: TopNewsViewModel by viewModels(factoryProducer = { requireParentFragment().defaultViewModelProviderFactory })
    /**
     * Throws unless this fragment sits inside a NewsFragment.
     */
    private val newsFragment get() = requireParentFragment() as NewsFragment
    /**
     * Read through the parent on each access, not cached.
     */
    val configUtils get() = newsFragment.configUtils
    /**
     * Needs the parent fragment the first time it is read.
     */
    val urlHelper by lazy { UrlHelper(requireContext().applicationContext, newsFragment.preferenceStorage) }
    val adDownloader = AdDownloader()
    var inAppMessage: ListItemModel? = null
    /**
     * Keeps only the latest message posted to the observer, null included.
     */
    val updatesObserver = Observer<ListItemModel?> { inAppMessage = it }
    lateinit var adapter: NewsFeedAdapter

    inner class TeamPickerListener : TeamPickerAdapter.TeamPickerListener {
        override fun onTeamSelected(team: TeamPickerItem) {
            // A team with no url does nothing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(team.url ?: return)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = NewsFeedAdapter(viewLifecycleOwner, ArticleClickListener(this))
        binding.recyclerView.addItemDecoration(SectionItemDecoration(requireContext()))
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { fetch() }
        binding.retry.setOnClickListener { fetch() }
        val onResult = ActionDispatcher(this, 5, binding)
        viewModel.feed.observe(viewLifecycleOwner) { onResult(it) }
        // Every new view loads again, even if the model already holds a feed.
        fetch()
    }

    /**
     * Returns the list to its first row.
     */
    fun onInitialLoad() = binding.recyclerView.scrollToPosition(0)

    /**
     * Reads "args_top_nav", which NewsViewPagerAdapter sets; without it the url is "".
     */
    private fun fetch() = viewModel.fetch(requireArguments().getParcelable<TopNavItem>("args_top_nav")?.feedUrl.orEmpty())
}
