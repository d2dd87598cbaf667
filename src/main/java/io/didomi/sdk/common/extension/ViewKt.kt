/*
 * Fades a view in or out with the platform fade animations, scaling the duration by
 * getAnimatorDurationScale. Each call first cancels any running animation on the view, then
 * returns early when the view is already in the target state.
 */
package io.didomi.sdk.common.extension

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

internal fun View.fadeIn(duration: Long, onEnd: (() -> Unit)? = null) {
    clearAnimation()

    // An already visible view returns without animating and without calling onEnd.
    if (visibility == View.VISIBLE) return

    val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)

    // Example: 300 ms with a scale of 0.5 gives 150 ms; a scale of 0 gives 0 ms.
    animation.duration = (duration * context.getAnimatorDurationScale()).toLong()
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(arg0: Animation) {
            // The view becomes visible only once the animation starts, not when fadeIn is called.
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(arg0: Animation) {
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(arg0: Animation) {}
    })
    startAnimation(animation)
}

/**
 * Fade out a view
 */
internal fun View.fadeOut(duration: Long, targetVisibility: Int = View.GONE, onEnd: (() -> Unit)? = null) {
    clearAnimation()

    // An INVISIBLE or GONE view returns right away without calling onEnd.
    if (visibility != View.VISIBLE) return

    val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)

    animation.duration = (duration * context.getAnimatorDurationScale()).toLong()
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(arg0: Animation) {
            // Visibility changes only at the end, so the view stays visible while it fades.
            visibility = targetVisibility
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(arg0: Animation) {}
        override fun onAnimationStart(arg0: Animation) {}
    })
    startAnimation(animation)
}
