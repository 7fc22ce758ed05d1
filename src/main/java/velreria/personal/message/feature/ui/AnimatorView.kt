/*
 * Shows the "see more" panel revealed at the end of a horizontal over-pull: an inflated layout
 * whose width follows the pull, plus a filled quadratic bulge drawn over it. The enclosing sticky
 * layout feeds each halved scroll step into setRefresh, which clamps the running offset, resizes
 * the panel, switches the prompt at half the sticky width and requests layout. onLayout then
 * caches the sizes that onDraw uses for the curve, and setRelease zeroes the offset once the
 * scroll-back ends.
 */
package velreria.personal.message.feature.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import velreria.personal.message.feature.R

class AnimatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Accumulated pull in pixels, kept between 0 and DZStickyNavLayouts.getWidth() by setRefresh,
     * and also used as the panel width.
     */
    private var refreshOffset = 0

    //自身的高度
    private var viewHeight = 0

    //侧边按钮的高度
    private var buttonHeight = 0
    private var buttonWidth = 0

    private val path = Path()
    private val paint = Paint()

    /**
     * Flipped on every changeText call, so a state's text and icon are updated only on calls where
     * this flag holds the matching value.
     */
    private var isExpand = true//是否为可展开状态
    private var isNormalState = true//是否为正常状态

    private val moreView: View
    private val moreLayout: LinearLayout
    private val moreText: TextView
    private val moreIv: ImageView


    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#1EE4DEDE")
        moreView = View.inflate(context, R.layout.personal_animator_more, null)
        moreLayout = moreView.findViewById<View>(R.id.animator_ll) as LinearLayout
        moreText = moreView.findViewById<View>(R.id.animator_text) as TextView
        moreIv = moreView.findViewById<View>(R.id.animator_iv) as ImageView
        addView(moreView)
    }

    private fun changeText() {
        if (isNormalState){
            if (!isExpand) {
                moreText.text = "查看更多"
                // Pivot at the icon's centre so the rotation turns it in place; before the first
                // layout width and height are 0.
                moreIv.pivotX = (moreIv.width / 2).toFloat()
                moreIv.pivotY = (moreIv.height / 2).toFloat()
                moreIv.rotation = 0f
            }
        }else{
            if (isExpand) {
                moreText.text = "放开查看更多"//放开查看更多
                moreIv.pivotX = (moreIv.width / 2).toFloat()
                moreIv.pivotY = (moreIv.height / 2).toFloat()
                moreIv.rotation = 180f
            }
        }
        isExpand = !isExpand
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        // The curve spans the button's height, centred: with viewHeight 400 and buttonHeight 100
        // it runs from y 150 to 250 at x = refreshOffset - buttonWidth, bending toward the control
        // point (0, 200).
        val startY = ((viewHeight - buttonHeight) / 2).toFloat()
        path.moveTo((refreshOffset - buttonWidth).toFloat(), startY)
        path.quadTo(0f, (viewHeight / 2).toFloat(), (refreshOffset - buttonWidth).toFloat(), startY + buttonHeight.toFloat())
        canvas.drawPath(path, paint)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Cached after each layout, so onDraw uses the last laid-out sizes; before the first
        // layout all three are 0 and the curve is degenerate.
        viewHeight = height
        buttonHeight = moreLayout.height
        buttonWidth = moreLayout.width
    }

    fun setRefresh(scrollX: Int) {
        refreshOffset += scrollX
        if (refreshOffset < 0) {
            refreshOffset = 0
        } else if (refreshOffset > DZStickyNavLayouts.getWidth()) {
            refreshOffset = DZStickyNavLayouts.getWidth()
        }
        moreView.layoutParams.width = refreshOffset
        moreView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Past half the sticky width the prompt takes its release state; with a 360 px sticky
        // width that is an offset above 180.
        if (refreshOffset > DZStickyNavLayouts.getWidth() / 2) {
            isNormalState = false
            changeText()
        }else{
            isNormalState = true
            changeText()
        }
        requestLayout()
    }

    /**
     * Only zeroes the counter, so the next setRefresh starts from 0; the panel width from the last
     * setRefresh is left unchanged here.
     */
    fun setRelease() {
        refreshOffset = 0
    }
}
