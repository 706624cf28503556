/*
 * Relays every frame of a ValueAnimator to the draggable listener of a DraggableView as a position
 * change, so observers can follow the view while it animates. All eight branches of the kind
 * switch make the same call, so kind does not alter what a frame does.
 */
package app.animation

import android.animation.ValueAnimator
import com.cylara.news.core.ui.view.DraggableView

class DraggableAnimationListener(val draggableView: DraggableView, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // The safe call drops frames quietly while no listener is attached.
                draggableView.draggableListener?.onPositionChanged()
            }
            1 -> {
                draggableView.draggableListener?.onPositionChanged()
            }
            2 -> {
                draggableView.draggableListener?.onPositionChanged()
            }
            3 -> {
                draggableView.draggableListener?.onPositionChanged()
            }
            4 -> {
                draggableView.draggableListener?.onPositionChanged()
            }
            5 -> {
                draggableView.draggableListener?.onPositionChanged()
            }
            6 -> {
                draggableView.draggableListener?.onPositionChanged()
            }
            else -> {
                draggableView.draggableListener?.onPositionChanged()
            }
        }
    }
}
