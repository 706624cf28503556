/*
 * Adds bottom spacing below ad rows in the latest-news list. For each laid-out child,
 * getItemOffsets finds a PeekableAdapter and reads the child's item and the item after it. It sets
 * outRect.bottom to bottomSpacing only when the item is a GoogleAd not followed by a
 * SectionHeader.
 */
package com.cylara.news.news.latest

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.adapter.PeekableAdapter
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.ui.model.GoogleAd

internal class LatestNewsDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A negative position means the view has no adapter position, for example while it is
        // being removed, so it gets no offset.
        if (parent.getChildAdapterPosition(view) < 0) {
            return
        }
        // Use the adapter itself or the first peekable adapter inside a ConcatAdapter
        (
            (
                parent.adapter as? PeekableAdapter
                    ?: (parent.adapter as? ConcatAdapter)?.adapters?.firstOrNull { it is PeekableAdapter }
                ) as? PeekableAdapter
            )?.also { adapter ->
            val currentItemPosition = parent.getChildAdapterPosition(view)
            if (currentItemPosition == adapter.itemCount) {
                return
            }
            val currentItem = adapter.getItem(currentItemPosition)
            // The last item has no successor, and a null next item is not a SectionHeader, so an
            // ad in last place still gets the spacing.
            val nextItem = if (currentItemPosition + 1 < adapter.itemCount) {
                adapter.getItem(currentItemPosition + 1)
            } else {
                null
            }

            if (currentItem is GoogleAd && nextItem !is SectionHeader) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
