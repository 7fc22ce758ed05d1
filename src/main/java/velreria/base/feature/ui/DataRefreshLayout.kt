/*
 * Puts a content area inside a pull-to-refresh container and switches it between three panels: a
 * looping loading animation, the content, and an error panel. The layout is inflated into this
 * view in init. onFinishInflate then finds every child and stores it in the nullable fields,
 * styles the children and wires the settings button; until that runs, the null-safe calls do
 * nothing. showLoading, showContent and showError each show one panel and hide the other two. The
 * last two also end any swipe refresh that is running. Callers hook in through the listener
 * setters and may put one extra view into the content frame.
 */
package velreria.base.feature.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.velreria.base.feature.BaseView
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.ColorUtils
import com.velreria.base.feature.analytics.FontUtils
import velreria.base.feature.util.NetworkUtil
import com.velreria.base.feature.analytics.VectorDrawableUtil

class DataRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    /**
     * onFinishInflate fills each of these fields with findViewById, except customView, which only
     * addCustomView and removeCustomView set.
     */
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var content: FrameLayout? = null
    var close: ImageView? = null
    var loadingLayout: RelativeLayout? = null
    var loading: LottieAnimationView? = null
    var loadingText: TextView? = null
    var errorLayout: RelativeLayout? = null
    var networkImg: ImageView? = null
    var errorTitle: TextView? = null
    var errorContent: TextView? = null
    var reload: TextView? = null
    var setting: TextView? = null
    var customView: View? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.base_layout_data_refresh, this)
    }

    /**
     * Clears the refresh listener after the base release, so the swipe container no longer holds
     * the caller's listener.
     */
    override fun release() {
        super.release()
        swipeRefreshLayout?.setOnRefreshListener(null)
    }

    /**
     * Removes the previously added view before adding v. The content frame therefore holds at most
     * one view added through this method, and a second call replaces the first.
     */
    fun addCustomView(v: View?) {
        content?.removeView(customView)
        this.customView = v
        content?.addView(customView)
    }

    fun removeCustomView() {
        content?.removeView(customView)
        customView = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The background is the light_bg_normal color passed through ColorUtils.withAlpha with a
        // factor of 0.6f.
        setBackgroundColor(
            ColorUtils.withAlpha(
                    ContextCompat.getColor(
                            context,
                            R.color.light_bg_normal
                    ), 0.6f
            )
        )
        swipeRefreshLayout = findViewById(R.id.swipeLayout)
        content = findViewById(R.id.content)
        close = findViewById(R.id.close)
        loadingLayout = findViewById(R.id.loadingLayout)
        loading = findViewById(R.id.loading)
        loadingText = findViewById(R.id.loadingText)
        errorLayout = findViewById(R.id.network_error_layout)
        networkImg = findViewById(R.id.network_img)
        errorTitle = findViewById(R.id.network_error_title)
        errorContent = findViewById(R.id.network_error_content)
        reload = findViewById(R.id.reload)
        setting = findViewById(R.id.setting)

        swipeRefreshLayout?.setColorSchemeColors(
                Color.parseColor("#2b3038")
        )
        // 300 is the pull distance in pixels that SwipeRefreshLayout needs before it starts a
        // refresh.
        swipeRefreshLayout?.setDistanceToTriggerSync(300)
        swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(
                Color.WHITE
        )
        close?.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg)
        close?.setImageDrawable(
            VectorDrawableUtil.createVectorDrawable(
                    context, R.drawable.base_common_toolbar_close
            )
        )
        loadingText?.typeface = FontUtils.getDinRegularTypeface(context)
        errorTitle?.typeface = FontUtils.getDinRegularTypeface(context)
        errorContent?.typeface = FontUtils.getDinRegularTypeface(context)
        reload?.typeface = FontUtils.getDinMediumTypeface(context)
        setting?.typeface = FontUtils.getDinRegularTypeface(context)

        networkImg?.setImageDrawable(
                VectorDrawableUtil.createVectorDrawable(
                        context, R.drawable.base_ic_error_network
                )
        )

        // Opens the system wireless settings. showError makes this button visible only when no
        // network is available.
        setting?.setOnClickListener {
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
    }

    /**
     * In this class, this is the only place that makes the close button visible, so setting a
     * listener also reveals the button.
     */
    fun setCloseOnclickListener(onClickListener: OnClickListener) {
        close?.visibility = View.VISIBLE
        close?.setOnClickListener(onClickListener)
    }

    fun setReloadOnclickListener(onClickListener: OnClickListener) {
        reload?.setOnClickListener(onClickListener)
    }

    fun setSwipeRefreshLayoutListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener?) {
        swipeRefreshLayout?.setOnRefreshListener(onRefreshListener)
    }

    /**
     * When false, the SwipeRefreshLayout is disabled and a pull gesture no longer starts a
     * refresh.
     */
    fun setWithSwipeRefresh(isWithSwipeRefresh: Boolean) {
        swipeRefreshLayout?.isEnabled = isWithSwipeRefresh
    }


    fun hideLoading() {
        loadingLayout?.visibility = View.GONE
        loading?.cancelAnimation()
    }

    fun stopRefreshing() {
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Unlike the other methods, this one dereferences swipeRefreshLayout with !!. It throws a
     * NullPointerException if onFinishInflate has not found the swipeLayout view.
     */
    fun isRefreshing(): Boolean {
        return swipeRefreshLayout!!.isRefreshing
    }

    fun showLoading() {
        loadingLayout?.visibility = View.VISIBLE
        // A repeatCount of -1 makes the Lottie animation loop without end, which is why
        // hideLoading cancels it.
        loading?.setAnimation("loading.json")
        loading?.repeatCount = -1
        loading?.playAnimation()
        content?.visibility = View.GONE
        errorLayout?.visibility = View.GONE
    }

    /**
     * Ends both the loading animation and any pull refresh, so it can follow either showLoading or
     * a swipe.
     */
    fun showContent() {
        hideLoading()
        stopRefreshing()
        content?.visibility = View.VISIBLE
        errorLayout?.visibility = View.GONE
    }

    /**
     * Like showContent, this ends loading and refreshing before it swaps the visible panel.
     */
    fun showError() {
        hideLoading()
        stopRefreshing()
        content?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
        // The message depends on connectivity at the moment this runs. With a network, the
        // settings shortcut is hidden and one pair of strings is shown. Without one, the shortcut
        // appears with the other pair.
        if (NetworkUtil.isNetworkAvailable(context)) {
            setting?.visibility = View.GONE
            errorTitle?.text = context.getString(R.string.xc_00971)
            errorContent?.text = context.getString(R.string.xc_00972)
        } else {
            setting?.visibility = View.VISIBLE
            errorTitle?.text = context.getString(R.string.xc_00462)
            errorContent?.text = context.getString(R.string.xc_00463)
        }
    }

}
