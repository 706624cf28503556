/*
 * Builds the article detail page and the pager that moves between a feed's articles.
 * ArticleViewPagerAdapter makes one page per Article, picking the video or article screen by kind,
 * and puts the article in the arguments that each screen's onCreateView reads back.
 * ArticleDetailFragment stacks the thumbnail, bylines, an optional lead video with a play button,
 * and the web text. On each resume it applies the saved text zoom, loads the web content and may
 * start the lead video.
 */
package com.cylara.news.news.detail.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dispatch.TransformFunction
import app.ui.ClickDispatcher
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.core.extensions.loadWithPlaceholder
import com.cylara.news.model.Article
import com.cylara.news.network.model.Byline
import com.cylara.news.network.model.Video
import com.cylara.news.news.detail.DetailBaseFragment
import com.cylara.news.news.detail.DetailFragment
import com.cylara.news.news.detail.video.VideoDetailFragment
import com.cylara.news.ui.view.NbcWebView
import com.nbcuni.nbcots.nbcnewyork.android.R

/** Web text zoom percentages, cycled by the detail screen's text size button. */
enum class TextSize(val size: Int) {
    SMALL(85), MEDIUM(100), LARGE(120), EXTRA_LARGE(140);

    /**
     * Steps to the next size and wraps around: EXTRA_LARGE has ordinal 3, (3 + 1) % 4 = 0, so it
     * returns SMALL.
     */
    fun nextSize() = entries[(ordinal + 1) % entries.size]
}

class ArticleViewPagerAdapter(fragment: Fragment, private val articles: List<Article>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = articles.size

    /**
     * Any kind other than exactly "VIDEO" gets the article screen; both screens read the article
     * from DetailFragment.ARG_KEY_ARTICLE.
     */
    override fun createFragment(position: Int) =
        (if (articles[position].kind == "VIDEO") VideoDetailFragment() else ArticleDetailFragment()).apply {
            arguments = bundleOf(DetailFragment.ARG_KEY_ARTICLE to articles[position])
        }
}

@Suppress("UNCHECKED_CAST")
class ArticleDetailFragment : DetailBaseFragment() {
    /**
     * Null until onCreateView builds it, so onResume reaches it only through safe calls.
     */
    var tblWebUnit: NbcWebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(requireContext()).apply {
        // The fragment must be created with an Article under ARG_KEY_ARTICLE, as the pager adapter
        // does; otherwise this throws.
        val article = requireArguments().getParcelable<Article>(DetailFragment.ARG_KEY_ARTICLE)!!
        orientation = LinearLayout.VERTICAL
        if (article.thumbnailImage.isNotEmpty()) addView(ImageView(context).apply { loadWithPlaceholder(article.thumbnailImage) })
        // Bylines that are present but empty still add a row, with empty text.
        article.post?.bylines?.let { addView(TextView(context).apply { text = it.joinToString(transform = TransformFunction(2) as (Byline) -> String) }) }
        if (article.leadVideoUri.isNotEmpty()) {
            // Setting video here is what lets onResume start the lead video by itself.
            video = Video(url = article.leadVideoUri)
            addView(PlayerView(context).apply { player = playerViewModel.player.attach(context) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 220.dpToPx()))
            addView(Button(context).apply {
                setText(R.string.play_video)
                setOnClickListener(ClickDispatcher(5, this@ArticleDetailFragment))
            })
        }
        tblWebUnit = NbcWebView(context).apply { contentUrl = article.url }
        addView(tblWebUnit)
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? DetailFragment)?.let { tblWebUnit?.settings?.textZoom = it.preferenceStorage.textSize }
        tblWebUnit?.fetchContent()
        // Once a first video was started by hand, article videos start by themselves.
        if (firstPlayDone && video != null && playerViewModel.player.get()?.isPlaying != true) playVideo(video)
    }

    companion object {
        /** Set by the first video started by hand; later article videos may then start by themselves. */
        var firstPlayDone = false
            /**
             * Only this class can change it, and its one setter sets true, so once on it stays on
             * for the rest of the process.
             */
            private set

        fun onFirstPlay() {
            firstPlayDone = true
        }
    }
}
