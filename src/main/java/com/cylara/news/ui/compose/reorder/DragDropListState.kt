/*
 * Tracks one row drag in a lazy list. onDrag adds each vertical delta to draggedDistance, and when
 * the dragged row's midpoint falls inside another draggable visible row, it reports the move
 * through onMove and follows that row.
 */
package com.cylara.news.ui.compose.reorder

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import app.callbacks.DispatchLambda
import app.dispatch.LambdaDispatcher
import kotlinx.coroutines.Job

/**
 * A content-type marker; onDrag accepts only rows that carry it as drop targets.
 */
object DraggableItem

class DragDropListState(val lazyListState: LazyListState, private val onMove: (Int, Int) -> Unit) {
    val draggedItemIndex = mutableStateOf<Int?>(null)
    val draggedItem = mutableStateOf<LazyListItemInfo?>(null)
    var draggedIndex by draggedItemIndex
    var draggedElement by draggedItem
    var draggedDistance by mutableFloatStateOf(0f)
    var scrollJob: Job? = null

    fun onDragStart(offset: Offset) {
        DispatchLambda(20, this)(offset)
    }

    fun onDrag(offset: Offset) {
        draggedDistance += offset.y
        val from = draggedElement ?: return
        val middle = (from.offset + draggedDistance + from.size / 2).toInt()
        val to = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.index != from.index && it.contentType is DraggableItem && middle in it.offset..it.offset + it.size
        } ?: return
        onMove(from.index, to.index)
        // Example: offset 100, size 60 and distance 50 put the middle at 100+50+30=180, inside a
        // row at 160..220. Distance becomes 50+100−160=−10, and 160−10 keeps the row drawn at 150.
        draggedDistance += from.offset - to.offset
        draggedIndex = to.index
        draggedElement = to
    }

    fun onDragInterrupted() {
        LambdaDispatcher(22, this)()
    }
}
