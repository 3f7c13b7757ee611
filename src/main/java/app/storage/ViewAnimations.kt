package app.storage

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils

/**
 * Animate fading (to 0 alpha) and hide a view.
 */
@JvmOverloads
fun fadeOutView(view: View, duration: Int = 350) {
    // With the default 350 ms the fade waits about 233 ms, then runs 350 ms, so the view is gone
    // after about 583 ms.
    view.animate()
            .alpha(0f)
            .setDuration(duration.toLong())
            .setStartDelay((duration * 2).toLong() / 3) // start giving time towards the end
            .withEndAction({
                view.visibility = View.GONE
            })
}

/**
 * Hide views with a duration of 300 and no listener.
 */
fun hideViews(mainView: View?, viewToAnimate: View?) {
    hideViews(mainView, viewToAnimate, 300, null)
}

/**
 * Hide main view with a circular reveal while fading out an additional view at the same time.
 * Does nothing unless the additional view is fully opaque.
 * @param mainView the view to hide with circular reveal w/ end listener
 * @param viewToAnimate the alternate view to fade out at the same time (not circular revealed)
 * @param duration the length of the animations
 * @param listenerHideShow the listener added to the fade animator
 */
@TargetApi(21)
fun hideViews(
        mainView: View?,
        viewToAnimate: View?,
        duration: Int,
        listenerHideShow: Animator.AnimatorListener?
) {

    // A null viewToAnimate also returns here, since its alpha reads as null; a view already
    // mid-fade is left alone, so a repeated call does nothing.
    if (viewToAnimate?.alpha != 1f)
        return

    ObjectAnimator.ofFloat(viewToAnimate, "Alpha", 1f, 0f)
            .setDuration(duration.toLong())
            .apply { removeAllListeners() }
            .apply {
                listenerHideShow?.let {
                    // The caller's listener is attached only to the fade, not to the circular
                    // reveal.
                    addListener(listenerHideShow)
                }
            }.also { fadeAnimator ->
                if (Build.VERSION.SDK_INT >= 21) {
                    // The centre is at mid-width and 85% of height. The start radius is the
                    // diagonal, e.g. 300x400 gives 500, which reaches every corner from any inside
                    // point, so the view starts fully shown. mainView must be non-null here.
                    ViewAnimationUtils.createCircularReveal(
                            mainView!!,
                            mainView.width / 2,
                            (mainView.height * 0.85).toInt(),
                            Math.hypot(mainView.width.toDouble(), mainView.height.toDouble()).toFloat(),
                            0.0f
                    )
                            .setDuration(duration.toLong())
                            .apply {
                                addListener(
                                        object : Animator.AnimatorListener {
                                            override fun onAnimationStart(animation: Animator) {
                                            }

                                            // Both views go GONE from the reveal's end, not the
                                            // fade's; both animators share one duration.
                                            override fun onAnimationEnd(animation: Animator) {
                                                mainView?.visibility = View.GONE
                                                viewToAnimate?.visibility = View.GONE
                                            }

                                            override fun onAnimationCancel(animation: Animator) {
                                            }

                                            override fun onAnimationRepeat(animation: Animator) {
                                            }

                                        })
                            }
                            .also { fadeAnimator.start() }
                            .start()

                } else {
                    fadeAnimator
                            .setDuration(duration.toLong())
                            .apply {
                                addUpdateListener {
                                    val animatedAlpha = it.animatedValue as Float
                                    mainView?.let {
                                        mainView.alpha = animatedAlpha
                                        // Fallback motion: at value 0.5 the main view is half
                                        // transparent and 50 px lower; at 0 it is 100 px lower.
                                        mainView.translationY = (1 - animatedAlpha) * 100
                                    }

                                    // Hides both views just before the fade reaches 0 rather than
                                    // waiting for the animator to end.
                                    if (animatedAlpha < 0.06) {
                                        viewToAnimate?.visibility = View.GONE
                                        mainView?.visibility = View.GONE
                                    }
                                }
                            }.start()
                }

            }

}

/**
 * Fade a view in with a duration of 350.
 */
fun fadeInView(view: View) {
    fadeInView(view, 350)
}

/**
 * Animate fading a view in from transparent and showing it
 */
@SuppressLint("WrongViewCast")
fun fadeInView(view: View, duration: Int) {
    // Alpha is zeroed before the view is made visible, so it never shows a frame at full opacity.
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate()
            .alpha(1f)
            .setDuration(duration.toLong())
}

/**
 * Reveal views with a duration of 300 and no listener.
 */
fun revealViews(mainView: View?, viewToAnimate: View?) {
    revealViews(mainView, viewToAnimate, 300, null)
}

/**
 * Reveal main view using a circular reveal while fading in an additional view at the same time.
 *
 * @param mainView the view to reveal using a circular reveal
 * @param viewToAnimate the alternate view to fade in (alpha to 1f) at the same time, using an ObjectAnimator
 * @param duration the length of the effect
 * @param listenerHideShow the listener added to the fade animator
 */
@TargetApi(21)
fun revealViews(
        mainView: View?,
        viewToAnimate: View?,
        duration: Int,
        listenerHideShow: Animator.AnimatorListener?

) {
    // Unlike hideViews there is no alpha check; every call restarts the fade from 0.
    viewToAnimate ?: return

    ObjectAnimator.ofFloat(viewToAnimate, "Alpha", 0f, 1f)
            .setDuration(duration.toLong())
            .apply { removeAllListeners() }
            .apply { listenerHideShow?.let { addListener(it) } }
            .also { fadeAnimator ->
                if (Build.VERSION.SDK_INT >= 21) {
                    viewToAnimate.alpha = 0f
                    viewToAnimate.visibility = View.VISIBLE
                    mainView!!.alpha = 1f
                    // INVISIBLE keeps the view in layout, so its size is known inside post, while
                    // it stays hidden until the reveal starts.
                    mainView.visibility = View.INVISIBLE
                    mainView.post {
                        // A diagonal end radius makes the reveal, growing from 0 at mid-width and
                        // 85% of height, finish covering the whole view.
                        val finalRadius = Math.hypot(mainView.width.toDouble(), mainView.height.toDouble()).toFloat()
                        mainView.visibility = View.VISIBLE
                        ViewAnimationUtils.createCircularReveal(
                                mainView,
                                mainView.width / 2,
                                (mainView.height * 0.85).toInt(),
                                0f,
                                finalRadius
                        )
                                .setDuration(duration.toLong())
                                .start()
                    }
                    fadeAnimator.start()

                } else {
                    fadeAnimator
                            .setDuration(duration.toLong())
                            .apply {
                                addUpdateListener {
                                    val animatedAlpha = it.animatedValue as Float
                                    mainView?.let {
                                        mainView.alpha = animatedAlpha
                                        mainView.translationY = (1 - animatedAlpha) * 100
                                    }
                                }
                            }
                    // Both views start transparent before being made visible; the update listener
                    // then raises mainView from 100 px below its place.
                    viewToAnimate.alpha = 0f
                    mainView!!.alpha = 0f
                    viewToAnimate.visibility = View.VISIBLE
                    mainView.visibility = View.VISIBLE
                    fadeAnimator.start()
                }
            }
}
