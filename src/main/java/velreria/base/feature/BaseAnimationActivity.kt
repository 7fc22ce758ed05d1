/*
 * Reads the reveal centre, and whether to animate the entry, from the intent, and runs an
 * expanding circular reveal before the first frame. finish becomes a two-pass call: the first pass
 * plays the shrinking reveal, and the second, after the centre is zeroed, really finishes.
 */
package velreria.base.feature

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * BaseActivity with the circular reveal that BaseAppConfigAnimationActivity gives config screens:
 * the screen opens from the point passed in the intent and closes back into it.
 */
abstract class BaseAnimationActivity<VM : BaseViewModel> : BaseActivity<VM>() {

    /**
     * A 0 in either coordinate means there is no reveal centre, and finish then closes without
     * animation.
     */
    private var centerX = 0
    private var centerY = 0
    private var isAnimationRunning = false

    /** Called at the end of initViews; screens that set click listeners override it. */
    open fun initListeners() {}

    override fun initViews() {
        initListeners()
    }

    override fun readIntentExtras() {
        centerX = intent.getIntExtra("CENTER_POINT_X", 0)
        centerY = intent.getIntExtra("CENTER_POINT_Y", 0)
        if (intent.getBooleanExtra("IS_START_ENTER_ANIMATION", false)) {
            val contentView = window.decorView as ViewGroup
            contentView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed before starting so the reveal runs only once, on the first pre-draw.
                    contentView.viewTreeObserver.removeOnPreDrawListener(this)
                    reveal(false, contentView).start()
                    // Returning false skips that frame, so the full screen isn't drawn before the
                    // reveal begins.
                    return false
                }
            })
        }
    }

    /** With a reveal centre the screen first shrinks into it, then finishes. */
    override fun finish() {
        if (centerX == 0 || centerY == 0) {
            super.finish()
            return
        }
        // Repeated finish calls while the shrink plays are ignored.
        if (isAnimationRunning) return
        val contentView = window.decorView as ViewGroup
        val animator = reveal(true, contentView)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                isAnimationRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimationRunning = false
                // Hidden so the content doesn't reappear at full size before the window closes.
                // Zeroing the centre makes the next finish call take the plain path.
                contentView.visibility = View.GONE
                centerX = 0
                centerY = 0
                finish()
            }
        })
        animator.start()
    }

    private fun reveal(hidden: Boolean, view: View): Animator {
        // The diagonal reaches every corner from any centre inside the view; for example, 1080 x
        // 1920 gives about 2203.
        val radius = Math.hypot(view.height.toDouble(), view.width.toDouble()).toFloat()
        val animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                if (hidden) radius else 0f, if (hidden) 0f else radius)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 480
        return animator
    }
}
