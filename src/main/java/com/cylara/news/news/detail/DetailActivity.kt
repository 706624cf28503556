/*
 * Opens articles tapped in lists and hosts the article detail screen. The click listener hands
 * each article to openArticle, which picks the target screen and puts the article in the intent
 * extras. DetailActivity forwards those extras unchanged to the DetailFragment it adds.
 */
package com.cylara.news.news.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylara.news.adapter.OnItemClickListener
import com.cylara.news.browser.BrowserActivity
import com.cylara.news.gallery.GalleryActivity
import com.cylara.news.model.Article
import com.cylara.news.network.model.Gallery
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint

/** External links open in the browser, galleries in their own screen, the rest in the detail pager. */
fun openArticle(context: Context, article: Article) = context.startActivity(
    if (article.isExternalLink || article.isPostEligible) BrowserActivity.newIntent(context, article.url)
    else Intent(context, if (article.kind == "GALLERY") GalleryActivity::class.java else DetailActivity::class.java)
        .putExtra(DetailFragment.ARG_KEY_ARTICLE, article).putExtra("args_gallery", article.post as? Gallery)
)

/**
 * The fragment must be attached when a tap arrives, since requireContext throws otherwise.
 */
open class ArticleClickListener(private val fragment: Fragment) : OnItemClickListener {
    override fun onArticleClick(article: Article) = openArticle(fragment.requireContext(), article)
}

/** Shows [DetailFragment] in a bottom sheet; hiding the sheet closes the screen. */
@AndroidEntryPoint
class DetailActivity : Hilt_DetailActivity() {
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    var isShareResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.detailSheet))
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reaching the hidden state finishes the activity; other states and slides are
                // ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // After recreation the fragment manager restores the existing DetailFragment. A new one is
        // added only on a fresh start, which avoids a duplicate.
        if (savedInstanceState == null) {
            // Every intent extra, including the article and any gallery, becomes the fragment's
            // arguments.
            supportFragmentManager.beginTransaction().add(R.id.detailSheet, DetailFragment().apply { arguments = intent.extras }).commit()
        }
    }
}
