/*
 * Draws the theme's list divider after each RecyclerView child. getItemOffsets reserves a gap
 * below each item when the orientation is LinearLayout.VERTICAL, and to its right for any other
 * value. onDraw then paints the drawable into that gap for every laid-out child. Both do nothing
 * when the theme has no divider.
 */
package com.cylara.news.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    /**
     * Reads android.R.attr.listDivider from the context's theme and recycles the TypedArray at
     * once; the result may be null.
     */
    private val divider = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run { getDrawable(0).also { recycle() } }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (orientation == LinearLayout.VERTICAL) outRect.bottom = d.intrinsicHeight else outRect.right = d.intrinsicWidth
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            // The bounds start at the child's bottom edge and are intrinsicHeight tall, so they
            // fill exactly the offset set in getItemOffsets.
            if (orientation == LinearLayout.VERTICAL) d.setBounds(v.left, v.bottom, v.right, v.bottom + d.intrinsicHeight)
            else d.setBounds(v.right, v.top, v.right + d.intrinsicWidth, v.bottom)
            d.draw(c)
        }
    }
}
