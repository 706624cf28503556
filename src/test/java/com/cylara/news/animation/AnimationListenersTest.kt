/*
 * Robolectric tests that animations call their listeners and leave views in the end state. Each
 * test idles the main looper for a second so the animators run to completion. Views use a
 * ContextThemeWrapper with the app theme so that themed attributes resolve.
 */
package com.cylara.news.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.drawerlayout.widget.DrawerLayout
import org.robolectric.RuntimeEnvironment
import app.animation.ViewAnimationUpdateListener
import com.cylara.news.core.ui.view.DraggableView
import com.cylara.news.core.ui.view.ExpandableTextView
import com.nbcuni.nbcots.nbcnewyork.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnimationListenersTest {
    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)

    @Test
    fun draggableViewTellsItsListenerEveryFrame() {
        val view = DraggableView(context).apply { translationY = 300f }
        var frames = 0
        // Counts each listener callback.
        view.draggableListener = DraggableView.DraggableListener { frames++ }
        view.settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // More than one callback shows the listener is called during the animation, not only at
        // its end.
        assertTrue(frames > 1)
        // settle must carry the view from 300 back to 0.
        assertEquals(0f, view.translationY)
    }

    @Test
    fun expandableTextHeightFollowsTheAnimator() {
        val text = ExpandableTextView(context).apply { this.text = "line\n".repeat(8) }
        // The parent fixes the width at 200 px and leaves the height to wrap the content.
        FrameLayout(context).addView(text, ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The text is laid out 40 px tall, well short of the eight lines it holds.
        text.layout(0, 0, 200, 40)
        text.toggle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(text.isExpanded)
        // After expanding, the height in the layout params must have reached the measured height.
        assertEquals(text.measuredHeight, text.layoutParams.height)
    }

    @Test
    fun drawerScrimFadesOut() {
        val scrims = mutableListOf<Int>()
        // This subclass records every scrim color instead of applying it.
        val drawer = object : DrawerLayout(context) {
            override fun setScrimColor(color: Int) {
                scrims.add(color)
            }
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val listener = ViewAnimationUpdateListener(drawer, 1)
        // The listener is driven by hand, first at fraction 0 and then at fraction 1, without
        // running the animator.
        animator.currentPlayTime = 0
        listener.onAnimationUpdate(animator)
        animator.setCurrentFraction(1f)
        listener.onAnimationUpdate(animator)
        // The scrim goes from 0x99000000 at fraction 0 to transparent at fraction 1.
        assertEquals(listOf(0x99000000.toInt(), Color.TRANSPARENT), scrims)
    }
}
