package com.cylara.news.core.extensions

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import app.dispatch.TransformFunction
import coil3.Image
import coil3.load
import coil3.request.ImageRequest

fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(left, top, right, bottom) }

/** Loads a feed or article image, showing the placeholder while it loads and when it fails. */
@Suppress("UNCHECKED_CAST")
fun ImageView.loadWithPlaceholder(url: String) = load(url) {
    placeholder(TransformFunction(4) as (ImageRequest) -> Image?)
    error(TransformFunction(5) as (ImageRequest) -> Image?)
}
