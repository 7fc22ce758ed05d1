/*
 * Delays a fragment's data load until its view exists and it is showing, then runs loadData once
 * per created view. Three flags form the gate. viewCreated is set in onActivityCreated, and
 * resumed is set by onResume, onPause or setUserVisibleHint. needsLoad is set in onCreateView and
 * cleared after loading.
 */
package velreria.base.feature

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

abstract class IBaseLaiLoadingFragment : Fragment() {
    private val loadMessage = 1002
    private var needsLoad = true
    private var viewCreated = false
    private var resumed = false
    private var layout: FrameLayout? = null

    /**
     * 加载Layout
     */
    protected abstract fun getLayoutId(): Int

    protected fun tryLoad() {
        // Example: onActivityCreated sets viewCreated while resumed is still false, so nothing
        // loads; onResume then sets resumed and loads; a later onResume finds needsLoad false and
        // skips.
        if (viewCreated && resumed && needsLoad) {
            loadData()
            needsLoad = false
        }
    }

    /**
     * 重写此方法，用戶懶加载数据
     */
    abstract fun loadData()

    /**
     *  动画处理
     */
    private val animHandler: Handler = object : Handler(){
        // On loadMessage, fades layout to full opacity; a null layout does nothing, and any
        // exception from the animation is swallowed.
        override fun handleMessage(msg: Message) {
            when(msg.what){
                loadMessage ->{
                    try {
                        layout?.run {
                            animate()?.run {
                                alpha(1.0f)?.run {
                                    start()
                                }
                            }
                        }
                    }catch (e: Exception){
                    }
                }
            }
            super.handleMessage(msg)
        }
    }
    protected fun lazyLoad() {
        tryLoad()
    }

    protected fun onHidden() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewCreated = true
        tryLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each newly inflated view re-arms the gate, so after the view is destroyed and rebuilt,
        // the next resume loads data again.
        val view = inflater.inflate(getLayoutId(), null)
        needsLoad = true
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        onHidden()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Pager-style visibility counts the same as resume: becoming visible opens the gate and
        // hiding closes it.
        if (userVisibleHint) {
            resumed = true
            lazyLoad()
        } else if (!userVisibleHint) {
            resumed = false
            onHidden()
        }
    }

}
