/*
 * Shows a swipeable pager of article detail pages, built from a parcelled article in the arguments
 * or, for a deep link carrying only a content id, from an article fetched through the
 * activity-scoped view model. onCreate fills the articles list, and onViewCreated observes the
 * fetch and calls setupViewPager. The page-change callback then keeps the view model's current
 * article, page tracking and swipe analytics in step with the selected page. currentPosition is
 * shared by setup and the callback, and its starting value of -1 keeps the first selection from
 * being counted as a swipe.
 */
package com.cylara.news.news.detail

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.actions.ClickAction
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.home.databinding.FragmentDetailBinding
import com.cylara.news.model.Article
import com.cylara.news.news.detail.article.ArticleDetailFragment
import com.cylara.news.news.detail.article.ArticleViewPagerAdapter
import com.cylara.news.news.detail.article.TextSize
import com.cylara.news.news.ui.model.mapper.IArticleMapper
import com.cylara.news.utils.IntentUtils
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DetailFragment : Hilt_DetailFragment<FragmentDetailBinding>(FragmentDetailBinding::inflate), View.OnClickListener {

    @Inject
    lateinit var customTabServiceController: CustomTabServiceController

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Scoped to the host activity, so the fetched article, current article and share URLs are
     * shared with the activity and its other fragments.
     */
    val viewModel: ArticleDetailViewModel by activityViewModels()

    /**
     * The adapter is built over this list, so any reassignment in onCreate has to happen before
     * setupViewPager runs.
     */
    protected var articles = ArrayList<Article>()
    var article: Article? = null
    var contentId: String = ""
    /**
     * -1 means no page has been selected yet; otherwise it is the last selected index.
     */
    private var currentPosition = -1

    private val articleMapper: IArticleMapper by lazy {
        ArticleMapperProvider.getArticleMapper()
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            binding.viewPager.requestLayout()
        }

        override fun onPageSelected(position: Int) {
            viewModel.setCurrentArticle(articles[position])
            articles[position].post?.let(analyticsManager::trackPage)
            // Child page fragments are looked up by the tag "f" followed by their position, and
            // the newly shown page is asked to fetch its web unit content.
            val tag = "f$position"
            (childFragmentManager.findFragmentByTag(tag) as? ArticleDetailFragment)?.tblWebUnit?.fetchContent()
            binding.viewPager.requestLayout()

            // Looked up with the old currentPosition before it is overwritten below; on the first
            // selection the tag "f-1" matches nothing.
            val currentDetailFragment = childFragmentManager.findFragmentByTag("f$currentPosition") as? DetailBaseFragment
            if (currentPosition != position) currentDetailFragment?.onPageDeselected(currentDetailFragment)

            var swipeAction: SwipeDirection? = null
            if (currentPosition != position) {
                // Example: going from page 2 to page 1 gives SWIPE_RIGHT, from 1 to 2 gives
                // SWIPE_LEFT, and the first selection from -1 leaves swipeAction null so no swipe
                // is tracked.
                when {
                    currentPosition == -1 -> {}
                    currentPosition > position -> swipeAction = SwipeDirection.SWIPE_RIGHT
                    else -> swipeAction = SwipeDirection.SWIPE_LEFT
                }

                currentPosition = position

                swipeAction?.let {
                    val nextArticle = articles[position]
                    analyticsManager.trackPageSwipe(
                        action = ActionModule.PAGE_SWIPE,
                        alg = it,
                        template = Template.GENERAL_ARTICLE,
                        path = nextArticle.path
                    )
                }
            }

            // The bottom action bar is hidden only for articles whose kind is "VIDEO".
            binding.articleBottomView.isVisible = articles[position].kind != "VIDEO"
        }
    }

    // Shows the article loaded by content id (deep link) once it arrives
    private val viewModelObserver = Observer<Article?> { fetchedArticle ->
        if (fetchedArticle != null && articles.isEmpty()) {
            // The empty-list check stops a repeated emission from adding the same article again.
            article = fetchedArticle
            articles.add(fetchedArticle)
            setupViewPager()
        }
    }

    private fun setupViewPager() {
        // Returns early for a deep link still waiting on its fetch; the observer calls this again
        // once the article arrives.
        if (articles.size <= 0) return

        binding.apply {
            viewPager.setPageTransformer(MarginPageTransformer(25.dpToPx()))
            // Turns off nested scrolling on the pager's inner RecyclerView.
            viewPager.children.firstOrNull { it is RecyclerView }?.isNestedScrollingEnabled = false

            viewPager.registerOnPageChangeCallback(pageChangeListener)

            // Keeps an existing adapter, so a second call does not rebuild the pages.
            if (viewPager.adapter == null) {
                viewPager.adapter = ArticleViewPagerAdapter(this@DetailFragment, articles)
            }

            if (articles.size > 1) {
                tvLatestVideo.isVisible = false
                indicator.isVisible = true
                indicator.attachToViewPager(viewPager)

                article?.let { article ->
                    val finalCurrentPosition = articles.indexOfFirst { item ->
                        item.id == article.id
                    }
                    // If the opened article's id is not in the list, indexOfFirst gives -1 and the
                    // pager starts at page 0.
                    currentPosition = if (finalCurrentPosition < 0) 0 else finalCurrentPosition
                    viewPager.setCurrentItem(currentPosition, false)
                }

            } else {
                // With one article the position is set to 0, so the first onPageSelected(0) sees
                // no change and tracks no swipe.
                currentPosition = 0
                tvLatestVideo.isVisible = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inside run, getBoolean and getString read from the arguments bundle.
        arguments?.run {
            val currentArticle: Article? = arguments?.getParcelable(ARG_KEY_ARTICLE)
            currentArticle?.let {
                // Video states and deep links show just the single article; otherwise the mapper
                // builds the list to page through.
                if (it.state == "VIDEOS" ||
                    it.state == "LATEST_VIDEO" || getBoolean(IS_DEEPLINK, false)) {
                    articles.add(it)
                } else {
                    articles = articleMapper.toArticleList(it)
                }
            }

            article = currentArticle

            contentId = getString(CONTENT_ID) ?: ""

            // A fetch is started only for a deep link that came with a content id but no article.
            if (article == null && contentId.isNotEmpty() && getBoolean(IS_DEEPLINK, false)) viewModel.fetchArticle(contentId)
        }
    }

    override fun onStart() {
        super.onStart()
        // With neither an article nor a content id there is nothing to show, so the app's launch
        // intent is started.
        if (contentId.isEmpty() && article == null) {
            startActivity(IntentUtils.getLaunchIntent(requireContext()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)

        viewModel.fetchedArticle.observe(viewLifecycleOwner, viewModelObserver)

        // Covers the case where onCreate set an article but did not add it to the list.
        if (article != null && articles.isEmpty()) {
            articles.add(article!!)
        }
        setupViewPager()

        binding.resetSize.setOnClickListener(this)
        binding.share.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.scrollContainer.setListener {
            // Goes back only when the deep-linked content id is the first article; a missing id
            // gives -1 and nothing happens.
            val contentIdIndex = articles.indexOfFirst { it.id.toString() == contentId }
            if (contentIdIndex == 0) {
                val activity = (requireView().parent as View).context as DetailActivity
                activity.onBackPressed()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.resetSize -> {
                val sizeNumber = preferenceStorage.textSize
                // A stored size that matches no TextSize falls back to MEDIUM before it is stepped
                // to the next size.
                val currentSize = TextSize.values().firstOrNull { it.size == sizeNumber } ?: TextSize.MEDIUM
                val newSize = currentSize.nextSize()
                preferenceStorage.textSize = newSize.size
                (childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? ArticleDetailFragment)?.tblWebUnit?.settings?.textZoom = newSize.size

                val article = articles.getOrNull(binding.viewPager.currentItem)

                article?.let {
                    // Articles with a lead video URI are reported as ARTICLE_LEAD_VIDEO, all
                    // others as ARTICLE.
                    val contentType = if (it.leadVideoUri.isEmpty()) ContentType.ARTICLE else ContentType.ARTICLE_LEAD_VIDEO

                    analyticsManager.trackTextSizeChange(
                        size = newSize.size.toString(),
                        template = Template.GENERAL_ARTICLE,
                        type = contentType,
                        path = it.path,
                        metaData = ClickAction().apply {
                            setContentId(it.syndicateOrNetworkId)
                            setContentTitle(it.title)
                        }
                    )
                }

            }
            R.id.share -> {
                val article = articles.getOrNull(binding.viewPager.currentItem)
                article?.let { _article ->
                    (activity as DetailActivity).apply {
                        // The flag is set on the host activity before the share sheet is launched.
                        isShareResume = true
                    }
                    analyticsManager.trackShare(
                        contentId = _article.syndicateOrNetworkId,
                        contentTitle = _article.title,
                        path = _article.path,
                        template = Template.GENERAL_ARTICLE,
                        contentType = if (_article.leadVideoUri.isEmpty()) ContentType.ARTICLE
                        else ContentType.ARTICLE_LEAD_VIDEO
                    )

                    startActivity(
                        IntentUtils.getShareIntent(
                            subject = _article.title,
                            extraText = viewModel.shareUrls[_article.networkObjectID] ?: _article.url
                        )
                    )
                }

            }
            // Closing hides the host activity's bottom sheet rather than finishing anything.
            R.id.closeButton -> (activity as DetailActivity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * Argument keys read in onCreate.
     */
    companion object {
        const val ARG_KEY_ARTICLE = "args_article"
        const val IS_DEEPLINK = "isDeepLink"
        const val CONTENT_ID = "contentId"
    }
}
