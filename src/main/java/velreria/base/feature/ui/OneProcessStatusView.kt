/*
 * Shows one step of a process as an icon, a connector line, a title and two optional subtitles,
 * with the layout inflated and the views looked up once in init and then shared by every setter. A
 * caller picks a state with setSelectComplete, setStatusDefault, setStatusError or
 * setStatusLoading. Each sets the title text and colour and the icon, and moves the icon and title
 * down through setMarginTopForHeader. All of them except setStatusDefault also fix the icon height
 * and push the line down. Each subtitle setter hides its view when given empty text, and the
 * subtitle box background is switched on and off separately.
 */
package velreria.base.feature.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.velreria.base.feature.BaseView
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.ui.util.DensityUtils

class OneProcessStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseView(context, attrs, defStyleAttr) {
    var statusImage: ImageView? = null
    var statusLine: View? = null
    var statusTitle: TextView? = null
    var statusSubTitle: TextView? = null
    var statusSubTitleLayout: LinearLayout? = null

    /**
     * Holds tappable links: init gives it a link movement method and a transparent highlight.
     */
    var statusSubSubTitle: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.base_veiw_one_process_status, this)
        statusImage = findViewById(R.id.status_image)
        statusLine = findViewById(R.id.status_line)
        statusTitle = findViewById(R.id.status_title)
        statusSubTitleLayout = findViewById(R.id.status_sub_title_layout)

        statusSubTitle = findViewById(R.id.status_sub_title)
        statusSubSubTitle = findViewById(R.id.status_sub_sub_title)

        statusTitle?.typeface = FontUtils.getDinMediumTypeface(context)
        statusSubTitle?.typeface = FontUtils.getDinMediumTypeface(context)
        statusSubSubTitle?.typeface = FontUtils.getDinMediumTypeface(context)

        // Without this movement method, ClickableSpan ranges in the text would not respond to
        // taps; the transparent highlight hides the tap flash.
        statusSubSubTitle?.movementMethod = LinkMovementMethod.getInstance()
        statusSubSubTitle?.highlightColor = Color.TRANSPARENT
    }

    /**
     * The casts require the icon's parent to be a RelativeLayout and the title's parent a
     * LinearLayout; any other parent type fails the cast. The title is placed 2.5dp above the
     * icon's offset. For example, 8dp on a 2x screen gives the icon 16px and the title 16 - 5 =
     * 11px. At 0dp the title margin becomes negative.
     */
    private fun setMarginTopForHeader(marginTopDP: Int) {
        (statusImage?.layoutParams as RelativeLayout.LayoutParams).run {
            topMargin = DensityUtils.dp2px(context, marginTopDP)
            statusImage?.layoutParams = this

        }
        (statusTitle?.layoutParams as LinearLayout.LayoutParams).run {
            // Reads back the icon margin set just above, so this step must run second.
            topMargin = (statusImage?.layoutParams as RelativeLayout.LayoutParams).topMargin -
                    DensityUtils.dpToPx(context, 2.5f)
            statusTitle?.layoutParams = this
        }
    }

    fun hideStatusLine() {
        statusLine?.visibility = View.GONE
    }

    fun showStatusLine() {
        statusLine?.visibility = View.VISIBLE
    }

    /**
     * Complete state: a 16dp icon with no padding, an 8dp offset when showHeader is true, and the
     * line starting 8dp down.
     */
    fun setSelectComplete(showHeader: Boolean, drawable: Drawable?, title: String, textColor: Int) {
        statusTitle?.text = title
        statusTitle?.setTextColor(textColor)
        // Only the height on the shared params object is changed here; reassigning those params in
        // setMarginTopForHeader requests the new layout.
        statusImage?.layoutParams?.height = DensityUtils.dpToPx(context, 16f)
        // Clears the 4dp padding that setStatusLoading may have left.
        statusImage?.setPadding(0, 0, 0, 0)
        statusImage?.setImageDrawable(drawable)
        if (showHeader) {
            setMarginTopForHeader(8)
        } else {
            setMarginTopForHeader(0)
        }
        (statusLine?.layoutParams as RelativeLayout.LayoutParams).run {
            topMargin = DensityUtils.dpToPx(context, 8f)
            statusLine?.layoutParams = this
        }
    }

    /**
     * Only the image, title and offset change here, so icon height, padding and line margin stay
     * as the previous state left them.
     */
    fun setStatusDefault(showHeader: Boolean, sImage: Drawable, title: String, textColor: Int) {
        statusImage?.setImageDrawable(sImage)
        statusTitle?.text = title
        statusTitle?.setTextColor(textColor)
        if (showHeader) {
            setMarginTopForHeader(5)
        } else {
            setMarginTopForHeader(0)
        }
    }

    /**
     * Same steps and sizes as setSelectComplete, but title comes before drawable in the parameter
     * list.
     */
    fun setStatusError(showHeader: Boolean, title: String, drawable: Drawable?, textColor: Int) {
        statusTitle?.text = title
        statusTitle?.setTextColor(textColor)
        statusImage?.layoutParams?.height = DensityUtils.dpToPx(context, 16f)
        statusImage?.setPadding(0, 0, 0, 0)
        statusImage?.setImageDrawable(drawable)
        if (showHeader) {
            setMarginTopForHeader(8)
        } else {
            setMarginTopForHeader(0)
        }
        (statusLine?.layoutParams as RelativeLayout.LayoutParams).run {
            topMargin = DensityUtils.dpToPx(context, 8f)
            statusLine?.layoutParams = this
        }
    }

    /**
     * Loading state: 4dp padding on each side of the 16dp-high icon leaves 8dp of height for the
     * drawable, and the offset and line margin are both 4dp.
     */
    fun setStatusLoading(showHeader: Boolean, drawable: Drawable?, title: String, textColor: Int) {
        statusTitle?.text = title
        statusTitle?.setTextColor(textColor)
        statusImage?.layoutParams?.height = DensityUtils.dpToPx(context, 16f)
        val padding = DensityUtils.dpToPx(context, 4f)
        statusImage?.setPadding(padding, padding, padding, padding)
        statusImage?.setImageDrawable(drawable)
        if (showHeader) {
            setMarginTopForHeader(4)
        } else {
            setMarginTopForHeader(0)
        }
        (statusLine?.layoutParams as RelativeLayout.LayoutParams).run {
            topMargin = DensityUtils.dpToPx(context, 4f)
            statusLine?.layoutParams = this
        }
    }

    /**
     * A null or empty value hides the view. The text is still assigned, so any old text is
     * cleared. Taking a CharSequence keeps spans, such as links, intact.
     */
    fun setStatusSubSubTitleText(text: CharSequence?) {
        if(!TextUtils.isEmpty(text)) {
            statusSubSubTitle?.visibility = View.VISIBLE
        } else {
            statusSubSubTitle?.visibility = View.GONE
        }
        statusSubSubTitle?.text = text
    }

    /**
     * When shown, the drawable is set as the background with 12dp padding inside it; otherwise
     * padding and background are both removed.
     */
    fun setStatusSubTitleLayoutBg(show: Boolean, drawable: Drawable) {
        if (show) {
            val padding = DensityUtils.dpToPx(context, 12f)
            statusSubTitleLayout?.setPadding(padding, padding, padding, padding)
            statusSubTitleLayout?.background = drawable
        } else {
            statusSubTitleLayout?.setPadding(0, 0, 0, 0)
            statusSubTitleLayout?.background = null
        }
    }

    /**
     * Same hide-on-empty rule as the sub-subtitle, but it takes a plain String.
     */
    fun setStatusSubTitleText(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            statusSubTitle?.visibility = View.VISIBLE
        } else {
            statusSubTitle?.visibility = View.GONE
        }
        statusSubTitle?.text = text
    }
}
