/*
 * Plays a circular reveal centred on the point given by CENTER_POINT_X and CENTER_POINT_Y when the
 * screen opens and closes. readIntentExtras reads that point and, if IS_START_ENTER_ANIMATION is
 * set, starts the reveal on API 21 and later or a slide-in before that. onBackPressed steps back
 * in web history first. Otherwise it plays the shrinking reveal when both coordinates are
 * non-zero, or else falls back to the superclass. exitWithReveal runs its exit action only after
 * the animation ends, and the animating flag blocks a second exit in the meantime.
 */
package velreria.base.feature.web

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
import com.tencent.smtt.sdk.WebView
import com.velreria.base.feature.R
import velreria.base.feature.BaseViewModel

abstract class BaseWebAppConfigAnimationActivity<VM : BaseViewModel> : BaseWebAppConfigActivity<VM>() {
    /**
     * Reveal centre in pixels of the decor view; zero in either coordinate disables the exit
     * reveal, and both reset to zero after it ends.
     */
    private var centerX: Int = 0
    private var centerY: Int = 0
    private var animating = false
    private var viewCache: HashMap<Int, View>? = null

    // exitType: 1 finish, 2 finish after transition, 3 back press
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun exitWithReveal(exitType: Int) {
        // Returns while an exit reveal is already running, for example on a second back press.
        if (animating)
            return
        val rootLayout = window.decorView as ViewGroup
        val anim = createRevealAnimation(true, rootLayout, centerX, centerY)
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.duration = 700
        val set = AnimatorSet()
        set.play(anim)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
                rootLayout.visibility = View.GONE
                centerX = 0
                centerY = 0
                when (exitType) {
                    1 -> finish()
                    2 -> supportFinishAfterTransition()
                    3 -> onBackPressed()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animating = true
            }
        })
        set.start()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun startEnterAnimation() {
        // Waits for the first pre-draw so the decor view has its size for the radius; the listener
        // removes itself so the reveal starts once, and returning false cancels that frame.
        val rootLayout = window.decorView as ViewGroup
        rootLayout.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        rootLayout.viewTreeObserver.removeOnPreDrawListener(this)
                        var anim: Animator? = createRevealAnimation(false, rootLayout, centerX, centerY)
                        if (anim != null) {
                            anim.interpolator = AccelerateDecelerateInterpolator()
                            anim.duration = 700
                        }
                        val set = AnimatorSet()
                        set.play(anim)
                        set.start()
                        return false
                    }
                })
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        intent.getIntExtra("WINDOW_COLOR", 0)
        // Missing extras default to 0, which turns off the exit reveal.
        centerX = intent.getIntExtra("CENTER_POINT_X", 0)
        centerY = intent.getIntExtra("CENTER_POINT_Y", 0)
        intent.getIntExtra("PRESSED_COLOR", 0)
        if (intent.getBooleanExtra("IS_START_ENTER_ANIMATION", false)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                startEnterAnimation()
            } else {
                overridePendingTransition(R.anim.base_slide_in_bottom, R.anim.base_no_animation)
            }
        }

    }

    override fun onBackPressed() {
        if ((getCachedView(R.id.webView) as WebView?)!!.canGoBack()) {
            (getCachedView(R.id.webView) as WebView?)!!.goBack()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Both coordinates must be non-zero: a centre of (0, 500) takes the default back
                // instead of the reveal.
                if (centerX != 0 && centerY != 0) {
                    exitWithReveal(1)
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createRevealAnimation(isExit: Boolean, view: View, centerX: Int, centerY: Int): Animator {
        val startRadius = 0
        // The radius is the view's diagonal, so the circle covers the whole view from any centre
        // inside it; a 1080 by 1920 view gives about 2202.9.
        val r = Math.hypot(view.height.toDouble(), view.width.toDouble())
        // Exit shrinks from the diagonal to 0, entry grows from 0 to the diagonal.
        return ViewAnimationUtils.createCircularReveal(view,
                centerX, centerY,
                if (isExit) r.toFloat() else startRadius.toFloat(),
                if (!isExit) r.toFloat() else startRadius.toFloat())
    }

    /**
     * The back button passes true, which plays the reveal or calls the superclass's back without
     * this class's history check; false goes through onBackPressed, so web history comes first.
     */
    override fun finishWithAnimation(withAnimation: Boolean) {
        if (withAnimation)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (centerX != 0 && centerY != 0) {
                    exitWithReveal(1)
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        else
            onBackPressed()
    }

    /**
     * Keeps its own map, separate from the superclass caches.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            view?.let { viewCache!!.put(id, it) }
        }
        return view
    }
}
