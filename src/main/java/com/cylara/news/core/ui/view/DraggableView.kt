package com.cylara.news.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.animation.DraggableAnimationListener

/** A view the user drags around; its listener hears every frame of its settle animation. */
class DraggableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun interface DraggableListener {
        fun onPositionChanged()
    }

    var draggableListener: DraggableListener? = null

    /** Animates the view back to where it was laid out. */
    fun settle() {
        animate().translationX(0f).translationY(0f).setUpdateListener(DraggableAnimationListener(this, 0)).start()
    }
}
