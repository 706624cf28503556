/*
 * Opens GalleryActivity with a two-slide gallery and checks that GalleryFragment's viewModel is
 * the very ArticleDetailViewModel instance held by the activity's ViewModelProvider.
 */
package com.cylara.news.start

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.gallery.GalleryActivity
import com.cylara.news.gallery.GalleryFragment
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.Slide
import com.cylara.news.news.detail.ArticleDetailViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HiltViewModelTest {
    @Test
    fun activityViewModelsGiveTheActivitysHiltViewModel() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GalleryActivity::class.java)
            .putExtra("args_gallery", Gallery(listOf(Slide("one"), Slide("two"))))
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        // The fragment is added after setup returns, so the test waits for its view, searching
        // nested fragment managers too.
        waitFor { activity.supportFragmentManager.find(GalleryFragment::class.java)?.view != null }
        val fragment = activity.supportFragmentManager.find(GalleryFragment::class.java) as GalleryFragment
        // assertSame checks identity, so a fragment-scoped or newly created model of equal content
        // fails.
        assertSame(ViewModelProvider(activity)[ArticleDetailViewModel::class.java], fragment.viewModel)
    }
}
