/*
 * Owns one LoadingLayout, created in init from the given context, and forwards sizing, show and
 * restart calls to it; it never adds the layout to a parent, so callers get it through
 * getLoadingLayout and place it themselves.
 */
package velreria.base.feature.loading

import android.content.Context
import android.view.ViewGroup

class LoadingLayoutOperation(context: Context) {
    /**
     * loading布局
     */
    private var loadingLayout: LoadingLayout? = null
    /** ----------------------------加载   start   ----------------------------  */
    /**
     * 显示加载中
     */
    fun showWithParams(layoutParams: ViewGroup.LayoutParams) {
        loadingLayout?.layoutParams = layoutParams
        loadingLayout?.show()
    }

    fun getLoadingLayout(): LoadingLayout? {
        return loadingLayout
    }

    fun restart() {
        loadingLayout?.restart()
    }

    /** ----------------------------加载   end   ----------------------------  */
    init {
        //初始化loading
        loadingLayout = LoadingLayout(context)
    }
}
