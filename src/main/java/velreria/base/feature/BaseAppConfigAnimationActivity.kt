/*
 * Adds a circular-reveal enter and exit transition to the config-aware base activity, centred on a
 * point passed in the intent. readIntentExtras stores the centre and may start the enter reveal.
 * finish() plays the reveal in reverse when a centre is known and completes the close only after
 * the animation ends. Below Lollipop, a slide-in resource animation or a plain finish is used
 * instead.
 */
package velreria.base.feature

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.RequiresApi
import com.velreria.base.feature.R

abstract class BaseAppConfigAnimationActivity<VM : BaseViewModel> : BaseAppConfigActivity<VM>() {

    private var centerX = 0
    private var centerY = 0
    /**
     * Set when the exit animation starts and cleared at its end, so repeated finish calls during
     * it are ignored.
     */
    private var isAnimationRunning = false

    override fun finish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both coordinates must be nonzero; a centre of (0, 500) finishes at once with no
            // animation.
            if (centerX != 0 && centerY != 0) {
                startExitAnimation(3)
            } else {
                super.finish()
            }
        } else {
            super.finish()
        }
    }

    /**
     * Called from BaseActivity.onCreate after setContentView, so the pre-draw listener added by
     * startEnterAnimation catches the first frame.
     */
    override fun readIntentExtras() {
        val color = intent.getIntExtra("WINDOW_COLOR", 0)
        centerX = intent.getIntExtra("CENTER_POINT_X", 0)
        centerY = intent.getIntExtra("CENTER_POINT_Y", 0)
        val pressedColor = intent.getIntExtra("PRESSED_COLOR", 0)
        val enterAnimation = intent.getBooleanExtra("IS_START_ENTER_ANIMATION", false)
        if (enterAnimation) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startEnterAnimation()
            } else {
                overridePendingTransition(R.anim.base_slide_in_bottom, R.anim.base_no_animation)
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun startEnterAnimation() {
        val window = window
        val contentView = window.decorView as ViewGroup
        contentView.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing itself keeps the reveal to a single run, and returning false
                        // cancels this frame so the window is not drawn fully before the reveal
                        // starts.
                        contentView.viewTreeObserver
                                .removeOnPreDrawListener(this)
                        val animator = getRevealAnimator(false, contentView, centerX, centerY)
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.duration = 480
                        val animatorSet = AnimatorSet()
                        animatorSet.play(animator)
                        animatorSet.start()
                        return false
                    }
                })
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun startExitAnimation(requestCode: Int) {
        if (isAnimationRunning) {
            return
        }
        val window = window
        val contentView = window.decorView as ViewGroup
        val animator = getRevealAnimator(true, contentView, centerX, centerY)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 480
        val animatorSet = AnimatorSet()
        animatorSet.play(animator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isAnimationRunning = false
                // Hidden once the reveal has shrunk to zero, so the content stays invisible until
                // the window closes.
                contentView.visibility = View.GONE
                // Resetting the centre makes the follow-up finish() skip the animation. With code
                // 3, default back handling calls finish() again, which now goes straight to
                // super.finish().
                centerX = 0
                centerY = 0
                // 3: back pressed, 1: finish, 2: finish after transition
                when (requestCode) {
                    3 -> onBackPressed()
                    1 -> finish()
                    2 -> supportFinishAfterTransition()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                isAnimationRunning = true
            }
        })
        animatorSet.start()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun getRevealAnimator(hidden: Boolean, view: View, centerX: Int, centerY: Int): Animator {
        // The radius is the view's diagonal: 1080 x 1920 gives about 2202.9, enough to cover the
        // whole view from any centre inside it. hidden shrinks from that radius to 0; otherwise
        // the reveal grows from 0.
        val finalRadius = Math.hypot(view.height.toDouble(), view.width.toDouble())
        return ViewAnimationUtils.createCircularReveal(view,
                centerX, centerY,
                (if (hidden) finalRadius else 0.0).toFloat(),
                (if (!hidden) finalRadius else 0.0).toFloat())
    }

}
