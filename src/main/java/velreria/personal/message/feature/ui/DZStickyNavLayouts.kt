/*
 * Wraps a RecyclerView in a horizontal strip with a blank spacer before it and an AnimatorView
 * after it, each one sticky width wide. The strip rests at scrollX equal to that width, so both
 * extras stay off screen. As a nested-scrolling parent it takes over horizontal drags the
 * RecyclerView cannot use at either end, moving itself by half the drag and feeding end-side moves
 * to the AnimatorView. When the drag stops, a 300 ms animation returns it to rest while touches
 * are blocked, and a pull past one and a half sticky widths fires the registered callback.
 */
package velreria.personal.message.feature.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velreria.ui.util.DensityUtils

class DZStickyNavLayouts(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), NestedScrollingParent {
    private val scrollerView: View = View(context)
    private val animatorHeaderView: AnimatorView = AnimatorView(context)
    private var recyclerView: RecyclerView? = null
    private val parentHeler: NestedScrollingParentHelper = NestedScrollingParentHelper(this)//滑动事件帮助类
    /**
     * True while ScrollBackAnim runs; the RecyclerView touch listener returns it to swallow
     * touches, and onStartNestedScroll refuses new scrolls while it is set.
     */
    private var disTouch: Boolean

    private var openCallBack: (()->Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = LinearLayout.HORIZONTAL
        // The spacer, the animator and the touch listener are added only when the first inflated
        // child is a RecyclerView.
        if (getChildAt(0) is RecyclerView) {
            recyclerView = getChildAt(0) as RecyclerView
            val params = LinearLayout.LayoutParams(StickyWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            this.addView(scrollerView, 0, params)
            this.addView(animatorHeaderView, childCount, params)
            // Starts at rest: with StickyWidth 360 px, scrollX 360 hides the spacer exactly.
            scrollBy(StickyWidth, 0)
            recyclerView?.setOnTouchListener { v, event ->
                disTouch
            }

        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Makes the RecyclerView as wide as this layout, so at rest only the list is visible; the
        // new width takes effect on the next measure pass.
        recyclerView?.layoutParams?.width = measuredWidth
    }

    /**判断此时View如果已经滑出去了就true*/
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Consumes the fling whenever the strip is away from rest, so the RecyclerView does not
        // fling during a pull.
        return scrollX != StickyWidth
    }

    /**左右滑动*/
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Keeps ancestors from intercepting the drag while this layout may move.
        parent.requestDisallowInterceptTouchEvent(true)
        /**自身滑动未完成 并且RecyclerView被滑到第一个 */
        val b1 = (dx > 0
                && scrollX < StickyWidth
                && !ViewCompat.canScrollHorizontally(target, -1))
        /**RecyclerView向右拉回自身向左滑动 */
        val b2 = (dx < 0
                && !ViewCompat.canScrollHorizontally(target, -1))
        /**RecyclerView向左拉回自身向左滑动*/
        val b3 = (dx < 0
                && scrollX > StickyWidth
                && !ViewCompat.canScrollHorizontally(target, 1))
        /**滑动到最后的效果*/
        val b4 = (dx > 0
                && !ViewCompat.canScrollHorizontally(target, 1))
        // The whole dx is taken when the list sits at its start and the spacer is pulled in or
        // pushed back (b2, b1), or at its end and the panel is pulled out or pushed back (b4, b3).
        // Only half of it moves the layout, so dx 30 scrolls 15 and dx 1 scrolls 0.
        if (b1 || b2 || b3 || b4) {
            scrollBy(dx / disDivisor, 0)
            consumed[0] = dx
        }
        if (b3 || b4) {
            // Only end-side moves resize the panel, by the same halved step.
            animatorHeaderView.setRefresh(dx / disDivisor)
        }
        // A move toward the end while the list is at its start must not carry scrollX past rest,
        // so a b1 overshoot is pulled back to StickyWidth; the next check does the same for b3.
        if (dx > 0 && scrollX > StickyWidth && !ViewCompat.canScrollHorizontally(target, -1)) {
            scrollTo(StickyWidth, 0)
        }
        if (dx < 0 && scrollX < StickyWidth && !ViewCompat.canScrollHorizontally(target, 1)) {
            scrollTo(StickyWidth, 0)
        }
    }

    override fun getNestedScrollAxes(): Int {
        return 0
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {}

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        parentHeler.onNestedScrollAccepted(child, target, axes)
    }

    /**
     * Accepted only from a RecyclerView target, and never while the scroll-back animation holds
     * disTouch.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        /**判断滑动事件是否来自RecyclerView*/
        return target is RecyclerView
                && !disTouch
    }

    override fun onStopNestedScroll(target: View) {
        parentHeler.onStopNestedScroll(target)
        // Any offset from rest starts the animated return; the callback check below still reads
        // the pre-animation scrollX, since the animation moves it on later frames.
        if (StickyWidth != scrollX) {
            startAnimation(ScrollBackAnim())
        }
        // Threshold is 1.5 sticky widths: with 360 px, scrollX above 540, i.e. the strip pulled
        // more than 180 px past rest.
        if (scrollX > StickyWidth + StickyWidth / 2){
            openCallBack?.invoke()
        }
    }

    /**
     * Its constructor sets disTouch at once, so touches are blocked from the moment
     * onStopNestedScroll creates it.
     */
    private inner class ScrollBackAnim : Animation() {
        init {
            //滚动到正确地位置前阻断手动滑动事件
            disTouch = true
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Each frame moves by the fraction interpolatedTime of the remaining gap to rest, so
            // steps grow as the curve accelerates. At 1f the whole remaining gap is applied and
            // scrollX lands on StickyWidth. getWidth here is the companion's, not View.getWidth.
            scrollBy(((DZStickyNavLayouts.getWidth() - scrollX) * interpolatedTime).toInt(), 0)
            /**完成滚动*/
            if (interpolatedTime == 1f) {
                // Touches are unblocked and the panel counter reset only on the final frame.
                disTouch = false
                animatorHeaderView.setRelease()
            }
        }

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            duration = 300
            interpolator = AccelerateInterpolator()//变速器模式，加速
        }
    }

    fun setOnStartActivity(l: (() -> Unit)) {
        this.openCallBack = l
    }

    /**scrollTo()与scrollBy() 参数都是距离画布原点的偏移量scrollX为正时自身画布向左滑动，
     * 反之向右scrollY为正时自身画布向上滑动，反之向下*/
    override fun scrollTo(x: Int, y: Int) {
        // scrollBy goes through scrollTo, so all movement is clamped to 0..2 × StickyWidth, the
        // full span of spacer and panel around the rest position.
        var scrollX = x
        if (x < 0) {
            scrollX = 0
        }
        if (x > StickyWidth * 2) {
            scrollX = StickyWidth * 2
        }
        super.scrollTo(scrollX, y)
    }

    companion object {
        private var disDivisor = 2//手势位移的缩放除数
        /**
         * Shared by every instance and read by AnimatorView; each new layout rewrites it from 120
         * dp, e.g. 360 px at density 3.
         */
        private var StickyWidth = 0
        fun getWidth(): Int {
            return StickyWidth
        }
    }

    init {
        // 0x000000 has zero alpha, so both backgrounds are transparent.
        scrollerView.setBackgroundColor(0x000000)
        animatorHeaderView.setBackgroundColor(0x000000)
        StickyWidth = DensityUtils.dp2px(context, 120.0f)
        disTouch = false
    }
}
