/*
 * Inflates the sheet layout in the constructor, sets it as the popup's content, sizes the window
 * to full width and a fixed share of the screen height, and fills the views from the constructor's
 * arguments. Nothing appears until a caller uses one of PopupWindow's show methods. The Lottie
 * animation starts on a later pass of the view's queue, and the button's click dismisses the
 * window.
 */
package velreria.base.feature.ui.popwindow

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.ui.util.DensityUtils
import com.velreria.ui.util.ActivityViewBinder

/**
 * Bottom sheet with a Lottie animation, a title, content, an optional description and a button
 * that dismisses it. The whole view is built in the constructor.
 */
class BottomPopWindow(private val activity: Activity,
                            private var background: Drawable,
                            val animationJson: String,
                            private val title: String,
                            private val content: String,
                            private val desc: String?,
                            private val buttonText: String) : PopupWindow() {

    private var animationView: LottieAnimationView? = null
    private var titleView: TextView? = null
    private var contentText: TextView? = null
    private var descView: TextView? = null
    private var buttonView: TextView? = null

    init {
        setupView()
    }

    private fun setupView() {
        // Inflating with no parent leaves the root's own layout params unused; the window's width
        // and height set below decide its size.
        val root = LayoutInflater.from(activity).inflate(R.layout.base_popwindow_bottom_lottie, null, false)
        // The content view is set first because the elevation step below works on contentView.
        contentView = root

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // View.elevation needs API 21.
            contentView.elevation = DensityUtils.dp2px(activity, 6).toFloat()
        }

        width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is 556 parts of an 812-part screen height. For example, a 1624 px screen
        // gives 1112 px. Dividing as a Double keeps the ratio from truncating.
        height = (ActivityViewBinder.getScreenHeight(activity).toDouble() / 812 * 556).toInt()
        isFocusable = true
        isTouchable = true
        // Being focusable and outside-touchable lets a tap outside the window, or the back key,
        // dismiss it.
        isOutsideTouchable = true

        animationStyle = R.style.popwindow_bottom_anim_style

        // The caller's drawable becomes the window background.
        setBackgroundDrawable(background)

        animationView = root.findViewById<LottieAnimationView>(R.id.animation_view)
        titleView = root.findViewById(R.id.title)
        contentText = root.findViewById(R.id.content)
        descView = root.findViewById(R.id.desc)
        // A lookup gives null if the layout lacks that id, and the safe calls below then skip that
        // view.
        buttonView = root.findViewById(R.id.button)

        // The title and button use the medium DIN face; the content and description use the
        // regular one.
        titleView?.typeface = FontUtils.getDinMediumTypeface(activity)
        contentText?.typeface = FontUtils.getDinRegularTypeface(activity)
        descView?.typeface = FontUtils.getDinRegularTypeface(activity)
        buttonView?.typeface = FontUtils.getDinMediumTypeface(activity)

        // Starting the animation is posted to the view's queue, so it runs after the constructor
        // returns rather than during inflation.
        root.post {
            animationJson?.let { anim ->
                animationView?.apply {
                    // setAnimation with a String loads the animation from the app's assets by that
                    // file name.
                    setAnimation(anim)
                    // 动画循环次数 0-不循环
                    repeatCount = 0
                    playAnimation()
                }
            }
        }

        titleView?.text = title
        contentText?.text = content
        descView?.apply {
            // isEmpty treats null as empty, so a missing description removes the view from the
            // layout instead of leaving blank space.
            if (TextUtils.isEmpty(desc)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = desc
            }
        }
        // The button's only action is dismiss, which also runs any OnDismissListener the caller
        // set on the window.
        buttonView?.text = buttonText
        buttonView?.setOnClickListener { dismiss() }
    }
}
