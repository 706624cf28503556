/*
 * Custom views: a toolbar with a brand image, a drawer whose swipes can be turned off, and a
 * scroll view that reports overscroll at the top. The rest are a ViewPager2 page counter and an
 * image that toggles zoom on click.
 */
package com.cylara.news.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import coil3.load
import com.google.android.material.appbar.MaterialToolbar

class NbcToolbar(context: Context, attrs: AttributeSet?) : MaterialToolbar(context, attrs) {
    /**
     * Added as a child when the toolbar is built; setBrandImageUrl loads into it with Coil.
     */
    private val brand = AppCompatImageView(context).also { addView(it) }

    fun setBrandImageUrl(url: String?) = brand.load(url)
}

/** Swipes open or close the drawer only while [isGestureEnabled]; code always can. */
class NbcDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs) {
    var isGestureEnabled = true

    /**
     * When gestures are disabled, && skips super, so the drawer never sees the touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = isGestureEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent) = isGestureEnabled && super.onTouchEvent(ev)
}

class ScrollContainer(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Fires when a vertical overscroll is clamped while the view sits at its top, for example
        // a pull down at scrollY 0.
        if (clampedY && scrollY == 0) listener?.invoke()
    }
}

class PageIndicator(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun attachToViewPager(pager: ViewPager2) = pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Page 0 of an adapter with 5 items reads 1 / 5.
            text = "${position + 1} / ${pager.adapter?.itemCount}"
        }
    })
}

class ZoomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var onZoomedChange: ((Boolean) -> Unit)? = null

    fun setOnZoomedChangeListener(listener: (Boolean) -> Unit) {
        onZoomedChange = listener
    }

    init {
        setOnClickListener {
            // Starting from 1, 3 - 1 gives 2 and 3 - 2 gives 1, so each click toggles between
            // normal and double size. The listener gets true when zoomed in.
            scaleX = 3f - scaleX
            scaleY = scaleX
            onZoomedChange?.invoke(scaleX > 1f)
        }
    }
}
