package com.cylara.news.news.section

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.LambdaDispatcher

/** On tablets a section's rows keep an eighth of the width free on each side. */
class SectionItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    private val isTablet by lazy(LambdaDispatcher(17, this))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isTablet == true) outRect.set(parent.width / 8, 0, parent.width / 8, 0)
    }
}
