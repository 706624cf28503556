package com.cylara.news.core.extensions

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(left, top, right, bottom) }
