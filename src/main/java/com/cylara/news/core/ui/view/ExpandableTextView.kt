/*
 * toggle flips the state, sets the line limit, measures the new height at the current width and
 * animates from the old height to the new one through an update listener given this view.
 */
package com.cylara.news.core.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.animation.ViewAnimationUpdateListener

/** A text that shows collapsedLines lines until toggled, animating its height between the two. */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var collapsedLines = 2
    var isExpanded = false
        private set

    fun toggle() {
        val from = height
        isExpanded = !isExpanded
        maxLines = if (isExpanded) Int.MAX_VALUE else collapsedLines
        // Measured before animating because height keeps its old value until the next layout. For
        // example, going from 2 lines at 40 px to 5 lines at 100 px animates 40 to 100.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        ValueAnimator.ofInt(from, measuredHeight).apply {
            addUpdateListener(ViewAnimationUpdateListener(this@ExpandableTextView, 0))
        }.start()
    }
}
