/*
 * Each method first moves a view away from its place and then animates it back over 800 ms, so the
 * view jumps out before moving. Offsets scale with the display: a quarter of its height for
 * vertical moves and its full width for horizontal ones.
 */
package com.mm.utils

import android.content.Context
import android.view.View
import android.view.animation.BounceInterpolator

/**
 * Short entrance animations; each ends with the view fully shown in its place.
 */
object AnimationsUtil {

    private const val DURATION = 800L

    fun animateDownWithAlpha(view: View) {
        view.alpha = 0f
        // On a display 2000 px tall, the view starts 500 px above its place and fully transparent.
        view.translationY = -view.resources.displayMetrics.heightPixels / 4f
        view.animate().alpha(1f).translationY(0f).setDuration(DURATION).start()
    }

    fun animateItemFromRight(context: Context, view: View) {
        slideIn(view, context.resources.displayMetrics.widthPixels.toFloat())
    }

    fun animateItemFromLeft(context: Context, view: View) {
        slideIn(view, -context.resources.displayMetrics.widthPixels.toFloat())
    }

    fun animateBounceFromBottom(view: View, delayMillis: Long) {
        view.translationY = view.resources.displayMetrics.heightPixels / 4f
        // Only this animation waits before starting, and the bounce interpolator makes the view
        // bounce as it lands.
        view.animate().translationY(0f).setStartDelay(delayMillis)
            .setInterpolator(BounceInterpolator()).setDuration(DURATION).start()
    }

    private fun slideIn(view: View, fromX: Float) {
        view.translationX = fromX
        view.animate().translationX(0f).setDuration(DURATION).start()
    }
}
