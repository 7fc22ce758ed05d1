/*
 * Hosts a 64 dp Lottie animation view centred in a RelativeLayout; show must run before play or
 * restart, which do nothing while no view exists.
 */
package velreria.base.feature.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import com.airbnb.lottie.LottieAnimationView
import com.velreria.ui.util.DensityUtils

class LoadingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var lottieView: LottieAnimationView? = null

    fun show() {
        // Being clickable, the layout takes the touches that reach it instead of passing them on.
        isClickable = true
        // Each call creates and adds a new view; lottieView keeps only the newest, which play then
        // drives.
        lottieView = LottieAnimationView(context)
        lottieView?.apply {
            layoutParams = RelativeLayout.LayoutParams(
                DensityUtils.dp2px(
                    context,
                    64f
                ), DensityUtils.dp2px(context, 64f)
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }

        addView(lottieView)
    }

    fun play() {
        lottieView?.playAnimation()
    }

    fun restart(){
        play()
    }
}
