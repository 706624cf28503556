/*
 * Wraps FragmentGalleryDetailBinding.inflate as a function of inflater, parent and attach flag,
 * passed to GalleryDetailFragment's base class constructor.
 */
package com.cylara.news.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cylara.news.home.databinding.FragmentGalleryDetailBinding

object GalleryDetailFragmentInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGalleryDetailBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentGalleryDetailBinding {
        return FragmentGalleryDetailBinding.inflate(p1,p2,p3)
    }

}
