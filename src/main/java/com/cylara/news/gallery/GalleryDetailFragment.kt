/*
 * Shows one gallery slide. onCreate reads the Slide from the arguments, and onViewCreated fills
 * the caption, photo credit and zoomable image from it. Zoom changes go to the GalleryViewModel
 * scoped to the host activity, so other parts of that activity can react to them.
 */
package com.cylara.news.gallery

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.activityViewModels
import coil3.load
import coil3.request.allowHardware
import coil3.request.error
import coil3.request.placeholder
import com.cylara.news.home.databinding.FragmentGalleryDetailBinding
import com.cylara.news.network.model.Slide
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GalleryDetailFragment : Hilt_GalleryDetailFragment<FragmentGalleryDetailBinding>(GalleryDetailFragmentInflater) {

    private val galleryViewModel by activityViewModels<GalleryViewModel>()
    lateinit var slide: Slide

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Arguments must carry args_slide, or the !! throws; with no arguments at all, slide
            // stays unset and onViewCreated throws when it reads it.
            slide = getParcelable("args_slide")!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding!!.textTitle.run {
            text = ""
            visibility = View.GONE
        }
        // The caption is parsed as HTML, and a null caption renders as empty text.
        viewBinding!!.caption.text = Html.fromHtml(slide.caption.orEmpty(), Html.FROM_HTML_MODE_LEGACY)
        viewBinding!!.textPhotoCredit.run {
            text = slide.photoCredit
            // Hidden when the credit is null or empty.
            visibility = if(slide.photoCredit.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        viewBinding!!.slideImage.run {
            setOnZoomedChangeListener { galleryViewModel.setZoomState(it) }
            load(slide.imageUrl) {
                // Loads into a software bitmap rather than a hardware one, shows the placeholder
                // while loading and no_image on failure.
                allowHardware(false)
                placeholder(com.cylara.news.uikit.R.drawable.thumbnail_image_placeholder)
                error(R.drawable.no_image)
            }
        }
    }

}
