/*
 * Wraps ActivityGalleryBinding.inflate as a function object that the activity's binding delegate
 * calls with a LayoutInflater.
 */
package com.cylara.news.gallery

import android.view.LayoutInflater
import com.cylara.news.home.databinding.ActivityGalleryBinding

object ActivityGalleryBindingInflater : (LayoutInflater) -> ActivityGalleryBinding {
    override fun invoke(p1: LayoutInflater): ActivityGalleryBinding {
        return ActivityGalleryBinding.inflate(p1)
    }

}
