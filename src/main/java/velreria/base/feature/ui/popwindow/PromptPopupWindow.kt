/*
 * Inflates a text layout and sets it as the content. The width and height are used exactly as
 * given, and the text is shown in the regular DIN face. The window appears only when a caller
 * shows it.
 */
package velreria.base.feature.ui.popwindow

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.ui.util.DensityUtils

/**
 * Plain text popup sized by the caller in pixels. The given background is applied as it is.
 */
class PromptPopupWindow(private val context: Context,
                    private val popWidth: Int,
                    private val popHeight: Int,
                    private var text: String,
                    private var background: Drawable?) : PopupWindow() {

    private var textView: TextView? = null

    init {
        setupView()
    }

    private fun setupView() {
        val root = LayoutInflater.from(context).inflate(R.layout.base_popwindow_text, null, false)
        contentView = root

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The 6dp shadow is applied only on API 21 and later; older devices show the popup
            // flat.
            contentView.elevation = DensityUtils.dp2px(context, 6).toFloat()
        }

        width = popWidth
        height = popHeight
        isFocusable = true
        isTouchable = true
        // Being focusable and outside-touchable lets a tap outside the popup, or the back key,
        // close it.
        isOutsideTouchable = true

        // A null background is passed through unchanged to PopupWindow.
        setBackgroundDrawable(background)

        // If the layout has no view with this id, the typeface and text steps are skipped.
        textView = root.findViewById<TextView>(R.id.text)
        textView?.typeface = FontUtils.getDinRegularTypeface(context)

        textView?.text = text
    }
}
