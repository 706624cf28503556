/*
 * Applies each animator frame to a view in one of two ways chosen by kind: 0 sets an
 * ExpandableTextView's layout height to the animated value, and any other kind fades a
 * DrawerLayout's scrim. The view must match its branch's type, or the cast throws on the first
 * frame.
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.animation.AnimationUtils
import com.cylara.news.core.ui.view.ExpandableTextView

class ViewAnimationUpdateListener(val view: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator): Unit = when (kind) {
        0 -> {
            // animatedValue must be an Int, so the animator has to run on int values.
            val currentHeight = animation.animatedValue as Int
            (view as ExpandableTextView).layoutParams.also { it.height = currentHeight }.let(view::setLayoutParams)
        }
        else -> {
            val linear = animation.animatedFraction
            // At fraction 0 the lerp yields the scrim's own alpha and at 1 it yields 0, so the scrim
            // fades across the animation.
            val scrim = ColorUtils.setAlphaComponent(-1728053248, AnimationUtils.lerp(Color.alpha(-1728053248), 0, linear))
            (view as DrawerLayout).setScrimColor(scrim)
        }
    }
}
