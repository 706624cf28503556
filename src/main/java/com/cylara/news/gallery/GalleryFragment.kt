/*
 * Shows a gallery's slides in a ViewPager2, one child fragment per slide. The gallery comes from
 * the arguments when given, or otherwise from the activity-wide ArticleDetailViewModel. An
 * activity-wide zoom flag turns off swiping while it is set.
 */
package com.cylara.news.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.LambdaDispatcher
import com.cylara.news.core.AppEntryPoint
import com.cylara.news.network.model.Gallery
import com.cylara.news.news.detail.ArticleDetailViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GalleryViewModel @Inject constructor() : ViewModel() {
    /**
     * Starts false, so swiping is allowed until a zoom is reported; setValue must run on the main
     * thread.
     */
    val zoomState = MutableLiveData(false)

    fun setZoomState(zoomed: Boolean) = zoomState.setValue(zoomed)
}

/** A gallery's slides, given or loaded by id; a zoomed slide holds the pager still. */
class GalleryFragment : Fragment() {
    val viewModel: ArticleDetailViewModel by activityViewModels()
    private val galleryViewModel: GalleryViewModel by activityViewModels()
    val articleId get() = arguments?.getString("args_network_object_id").orEmpty()

    /**
     * The pager is the whole view, and a fresh id lets the framework save and restore its state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ViewPager2(requireContext()).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view as ViewPager2
        galleryViewModel.zoomState.observe(viewLifecycleOwner) { pager.isUserInputEnabled = !it }
        val gallery = arguments?.getParcelable<Gallery>("args_gallery")
        // getInt gives 0 when no position was passed.
        if (gallery != null) return show(pager, gallery, requireArguments().getInt("args_selected_position"))
        // Every fetched Gallery rebuilds the adapter and opens at the first slide.
        viewModel.fetchedArticle.observe(viewLifecycleOwner) { (it?.post as? Gallery)?.let { g -> show(pager, g, 0) } }
        LambdaDispatcher(12, this).invoke()
    }

    private fun show(pager: ViewPager2, gallery: Gallery, position: Int) {
        AppEntryPoint.get(requireContext()).analyticsManager().trackPage(gallery)
        val slides = gallery.slides.orEmpty()
        // A gallery without slides shows no pages.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = slides.size

            override fun createFragment(position: Int) = GalleryDetailFragment().apply { arguments = bundleOf("args_slide" to slides[position]) }
        }
        // Jumps without animation; ViewPager2 clamps the position to the last slide and ignores
        // the call when there are no slides.
        pager.setCurrentItem(position, false)
    }
}
