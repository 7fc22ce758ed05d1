/*
 * Builds a bubble tooltip in the constructor from an inflated layout holding a BubbleTextView, and
 * hands arrowX and the text to that view. The window closes on an outside tap or the back key. The
 * setters afterwards restyle that same view.
 */
package velreria.base.feature.ui.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.ui.BubbleTextView

/**
 * Bubble tooltip sized by the caller in pixels. arrowX positions the bubble's triangle.
 */
class TipPopup(private val context: Context,
                      private val popWidth: Int,
                      private val popHeight: Int,
                      private var text: String,
                      private var arrowX: Int) : PopupWindow() {

    private var bubbleTextView: BubbleTextView? = null

    init {
        setupView()
    }

    private fun setupView() {
        val root = LayoutInflater.from(context).inflate(R.layout.base_popwindow_bubble, null, false)
        contentView = root

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.elevation = DensityUtils.dp2px(context, 6).toFloat()
        }

        width = popWidth
        height = popHeight
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true

        // The background is transparent, so only the bubble drawn by BubbleTextView shows. On
        // older API levels PopupWindow needs a background before outside taps can dismiss it.
        setBackgroundDrawable(ColorDrawable(0))

        bubbleTextView = root.findViewById<BubbleTextView>(R.id.text)
        // A null view, from a layout without this id, makes every later step and setter do
        // nothing.
        bubbleTextView?.typeface = FontUtils.getDinRegularTypeface(context)
        bubbleTextView?.setTrianglePointX(arrowX)

        bubbleTextView?.text = text
    }

    /**
     * Both setters act on the view already built in the constructor, so they can be called any
     * time after construction.
     */
    fun setGravity(gravity: Int) {
        // Aligns the text inside the bubble, not the window on screen.
        bubbleTextView?.gravity = gravity
    }

    fun setTextColor(color: Int) {
        // Takes a colour value, not a resource id.
        bubbleTextView?.setTextColor(color)
    }

    /** In sp. */
    fun setTextSize(size: Int) {
        // Only whole sizes can be passed; the value is widened to Float for the TextView.
        bubbleTextView?.textSize = size.toFloat()
    }
}
