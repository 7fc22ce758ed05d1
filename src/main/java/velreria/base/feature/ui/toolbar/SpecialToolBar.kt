/*
 * A custom collapsing toolbar that inflates a fixed layout into itself: a status-bar spacer, a
 * logo or title, and a controller group holding "more" and "close" buttons, a divider line, an
 * optional Lottie "other" icon and red-point badges. The constructors read styled attributes,
 * inflate the layout and apply default drawables, colours and the title typeface. Every public
 * setter then finds its child by id and changes it directly, so the layout must be inflated before
 * any setter runs. Setting an asset file on the "other" icon starts a self-rescheduling animation
 * loop driven by a ValueAnimator.
 */
package velreria.base.feature.ui.toolbar

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.red_point.RedPoint
import velreria.base.feature.util.ShapeDrawables
import velreria.base.feature.util.StatusBarUtils

/**
 * Holds no fields of its own; all state lives in the inflated child views and is looked up by id
 * on each call.
 */
class SpecialToolBar : CollapsingToolbarLayout {
    /**
     * Drives the Lottie view's progress by hand from 0 to 1 over 2000 ms. When it ends, it
     * schedules itself again 2000 ms later, so each cycle lasts about 4 seconds and keeps going
     * for as long as the view accepts posted callbacks. Each call builds a new animator.
     */
    private fun playAnimation() {
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000)
        animator.addUpdateListener {
            // The view is looked up again on every frame; the !! throws if the layout has no
            // otherIv.
            val otherIv = findViewById<LottieAnimationView>(R.id.otherIv)!!
            otherIv.progress = it.animatedValue as Float
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 结束后延时重新播放
                postDelayed({ playAnimation() }, 2000)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * The shorter constructors delegate down to the three-argument one, so attribute reading and
     * inflation happen exactly once per instance.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        applyAttributes(context, attributeSet, defStyleAttr)
    }

    private fun applyAttributes(context: Context, attributeSet: AttributeSet?, @AttrRes defStyleAttr: Int) {

        // defStyleRes is 0, so values come only from the XML attributes, the theme and
        // defStyleAttr.
        val ta = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.SpecialToolBar,
            defStyleAttr,
            0
        )

        // A resource id of 0 means no logo_image was given; it is still passed to the
        // vector-drawable helper below.
        val logoImage = ta.getResourceId(R.styleable.SpecialToolBar_logo_image, 0)

        // The three colours fall back to 0 when the attribute is absent.
        val controllerBgColor = ta.getColor(R.styleable.SpecialToolBar_controller_bg_color, 0)

        val moreImageColor = ta.getColor(R.styleable.SpecialToolBar_more_image_color, 0)

        val closeImageColor = ta.getColor(R.styleable.SpecialToolBar_close_image_color, 0)

        // The TypedArray is recycled once the four values are read; it must not be touched after
        // this.
        ta.recycle()

        // Inflating with this as root attaches the children to the toolbar. Every findViewById
        // below and in the public setters relies on this having run first.
        LayoutInflater.from(context).inflate(R.layout.base_special_toolbar, this)

        //填充设置
        val statusBar = findViewById<CommonStatusBar>(R.id.common_status_bar)!!
        // Sizes the spacer to the device status-bar height so the toolbar content sits below the
        // system bar.
        statusBar.layoutParams.height = StatusBarUtils.getStatusBarHeight(context)
        findViewById<AppCompatImageView>(R.id.logoIv)!!.setImageDrawable(
            VectorDrawableUtil.createVectorDrawable(
                context,
                logoImage
            )
        )


        // The title's typeface is set even though the title is hidden until setTitleContent is
        // called.
        setTitleTypeFace(FontUtils.getDinRegularTypeface(context))



        //controller的背景
        setControllerBg(
            ShapeDrawables.createShape(
                controllerBgColor,
                ContextCompat.getColor(context, R.color.light_info_separator_1_light),
                DensityUtils.dp2px(context, 0.5f),
                DensityUtils.dp2px(context, 16f).toFloat()
            )
        )
        //分割线的色值
        setControllerLineBg(
            ContextCompat.getColor(
                context,
                R.color.light_info_separator_1_light
            )
        )
        // The "more" icon is built from a fixed drawable and tinted with the more_image_color
        // attribute; the close icon below is handled the same way with close_image_color.
        setMoreIvImage(
            VectorDrawableUtil.createVectorDrawable(
                context,
                R.drawable.base_special_toolbar_more
            ).apply {
                VectorDrawableUtil.tintVectorDrawable(this, moreImageColor)
            })
        // If the background drawable cannot be resolved, the button keeps its layout-defined
        // background.
        ContextCompat.getDrawable(context, R.drawable.base_special_toobar_more_bg_simple)?.let {
            setMoreIvBackground(
                it
            )
        }
        setCloseIvImage(
            VectorDrawableUtil.createVectorDrawable(
                context,
                R.drawable.base_special_toolbar_close
            ).apply {
                VectorDrawableUtil.tintVectorDrawable(this, closeImageColor)
            })
        ContextCompat.getDrawable(context, R.drawable.base_special_toobar_close_bg_simple)?.let {
            setCloseIvBackground(
                it
            )
        }
    }

    /**
     * 退出图标的点击
     */
    fun setCloseIvClickListener(clickListener: OnClickListener) {
        // Like most accessors here, the !! throws if the inflated layout lacks this id.
        findViewById<AppCompatImageView>(R.id.closeIv)!!.setOnClickListener(clickListener)
    }

    /**
     * 更多图标的点击
     */
    fun setMoreIvClickListener(clickListener: OnClickListener) {
        findViewById<AppCompatImageView>(R.id.moreIv)!!.setOnClickListener(clickListener)
    }

    /**
     * 其他图标的点击
     */
    fun setOtherIvClickListener(clickListener: OnClickListener) {
        findViewById<LottieAnimationView>(R.id.otherIv)!!.setOnClickListener(clickListener)
    }

    /**
     * 控制器所需的相关函数
     */
    fun getController() =
        findViewById<RelativeLayout>(R.id.controller)

    /**
     * 只显示相关的text
     */
    fun setTitleContent(text: String?) {
        // A null text leaves both the title and the logo unchanged. Otherwise the title is shown
        // and the logo hidden, so the title and logo are used in place of each other.
        text?.let {
            findViewById<TextView>(R.id.titleTv)!!.let {
                it.visibility = View.VISIBLE
                it.text = text
            }
            findViewById<AppCompatImageView>(R.id.logoIv)!!.visibility = View.GONE
        }
    }

    /**
     * Same as the String overload, but resolves a string resource; an id that is not a string
     * resource makes getString throw.
     */
    fun setTitleContent(integer: Int?) {
        integer?.let {
            findViewById<TextView>(R.id.titleTv)!!.let {
                it.visibility = View.VISIBLE
                it.text = context.resources.getString(integer)
            }
            findViewById<AppCompatImageView>(R.id.logoIv)!!.visibility = View.GONE
        }
    }

    /**
     * 传入Drawable，显示为logo
     */
    fun setLogoIvImage(image: Drawable) {
        // The opposite of setTitleContent: the logo is shown and the title hidden.
        findViewById<AppCompatImageView>(R.id.logoIv)!!.let {
            it.visibility = View.VISIBLE
            it.setImageDrawable(image)
        }
        findViewById<TextView>(R.id.titleTv)!!.visibility = View.GONE
    }

    /**
     * 传入资源id，显示为logo
     */
    fun setLogoIvImage(resource: Int) {
        // The resource id goes through the vector-drawable helper rather than a plain getDrawable.
        findViewById<AppCompatImageView>(R.id.logoIv)!!.let {
            it.visibility = View.VISIBLE
            it.setImageDrawable(
                VectorDrawableUtil.createVectorDrawable(
                    context,
                    resource
                )
            )
        }
        findViewById<TextView>(R.id.titleTv)!!.visibility = View.GONE
    }

    /**
     * 传入Drawable，显示背景
     */
    fun setControllerBg(image: Drawable) {
        // Replaces the rounded, stroked background set during construction.
        findViewById<RelativeLayout>(R.id.controller)!!.let {
            it.background = image
        }
    }

    /**
     * 传入资源id，显示背景
     */
    fun setControllerBg(resId: Int) {
        // Resolves the id through the vector-drawable helper, as the logo and icon setters do.
        findViewById<RelativeLayout>(R.id.controller)!!.let {
            it.background = VectorDrawableUtil.createVectorDrawable(
                context,
                resId
            )
        }
    }

    /**
     * 设置标题的字体
     */
    fun setTitleTypeFace(typeFace: Typeface) {
        findViewById<TextView>(R.id.titleTv)!!.let {
            it.typeface = typeFace
        }
    }

    /**
     * 传入Color
     */
    fun setControllerLineBg(color: Int) {
        // Takes a colour value, not a colour resource id.
        findViewById<View>(R.id.line)!!.let {
            it.setBackgroundColor(color)
        }
    }

    /**
     * 传入Drawable
     */
    fun setControllerLineBg(image: Drawable) {
        findViewById<View>(R.id.line)!!.let {
            it.background = image
        }
    }

    /**
     * Only the image changes; the background set during construction stays.
     */
    fun setCloseIvImage(resId: Int) {
        findViewById<AppCompatImageView>(R.id.closeIv)!!.setImageDrawable(
            VectorDrawableUtil.createVectorDrawable(
                context,
                resId
            )
        )
    }

    fun setCloseIvImage(image: Drawable) {
        findViewById<AppCompatImageView>(R.id.closeIv)!!.setImageDrawable(image)
    }

    /**
     * 设置关闭按钮的背景
     */
    fun setCloseIvBackground(image: Drawable) {
        findViewById<AppCompatImageView>(R.id.closeIv)!!.background = image
    }

    /**
     * 设置更多按钮的背景
     */
    fun setMoreIvBackground(image: Drawable) {
        findViewById<AppCompatImageView>(R.id.moreIv)!!.background = image
    }

    fun setMoreIvImage(resId: Int) {
        findViewById<AppCompatImageView>(R.id.moreIv)!!.setImageDrawable(
            VectorDrawableUtil.createVectorDrawable(
                context,
                resId
            )
        )
    }

    fun setMoreIvImage(image: Drawable) {
        findViewById<AppCompatImageView>(R.id.moreIv)!!.setImageDrawable(image)
    }

    /**
     * The "other" icon starts hidden or unset in the layout; each of its setters also makes it
     * visible.
     */
    fun setOtherIvImage(resId: Int) {
        findViewById<LottieAnimationView>(R.id.otherIv)!!.let {
            it.visibility = View.VISIBLE
            it.setImageDrawable(
                VectorDrawableUtil.createVectorDrawable(
                    context,
                    resId
                )
            )
        }
    }

    fun setOtherIvImage(image: Drawable) {
        findViewById<LottieAnimationView>(R.id.otherIv)!!.let {
            it.visibility = View.VISIBLE
            it.setImageDrawable(image)
        }
    }

    /**
     * 设置其他按钮的背景
     */
    fun setOtherIvBackground(image: Drawable) {
        findViewById<LottieAnimationView>(R.id.otherIv)!!.let {
            it.visibility = View.VISIBLE
            it.background = image
        }
    }

    fun setCloseRedPoint(show: Boolean) {
        // Unlike the other setters this uses a safe call, so a layout without the badge view is
        // ignored rather than throwing.
        findViewById<RoundedImageView>(R.id.close_red_point)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * The count is handed to the RedPoint view unchanged; null-safe like the close badge.
     */
    fun setMoreRedPoint(count: Int) {
        findViewById<RedPoint>(R.id.more_red_point)?.setCount(count)
    }

    /**
     * 为other图标设置动画文件
     */
    fun setOtherIvAssetFile(fileName: String) {
        // Loads the Lottie file from assets and shows the icon.
        findViewById<LottieAnimationView>(R.id.otherIv)!!.let {
            it.visibility = View.VISIBLE
            // Speed and repeatCount apply to Lottie's own playback; the progress itself is driven
            // by playAnimation.
            it.speed = 0.6f
            it.setAnimation(fileName)
            it.repeatCount = 1
            // Starts the manual loop after a 200 ms delay. Each call schedules another loop, so
            // repeated calls run several animators on the same view.
            it.postDelayed({ playAnimation() }, 200)
        }
    }

    /**
     * 默认白色
     */
    fun setStatusBarFontDark(activity: Activity?, @ColorRes colorRes: Int = android.R.color.white) {
        // Delegates to the status-bar view with a colour resource id; a missing status-bar view
        // makes this a no-op.
        findViewById<CommonStatusBar>(R.id.common_status_bar)?.setStatusBarDark(activity, colorRes)
    }

    /**
     * The default is opaque black, passed as a colour value.
     */
    fun setStatusBarFontLightForColor(activity: Activity?, color: Int = Color.BLACK) {
        // Takes a colour value, not a resource id; null-safe like the other status-bar calls.
        findViewById<CommonStatusBar>(R.id.common_status_bar)?.setStatusBarLightForColor(activity, color)
    }

    /**
     * Counterpart of the light variant, defaulting to white and taking a colour value.
     */
    fun setStatusBarFontDarkForColor(activity: Activity?, color: Int = Color.WHITE) {
        findViewById<CommonStatusBar>(R.id.common_status_bar)?.setStatusBarDarkForColor(activity, color)
    }
}
