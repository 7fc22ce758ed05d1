/*
 * Adds a ViewModel to the lazy-loading fragment. The first lazy load creates the ViewModel through
 * createViewModel. After that, the fragment's start, resume, pause, stop and destroy callbacks
 * forward to it, alongside MobclickAgent page tracking.
 */
package velreria.base.feature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.umeng.analytics.MobclickAgent

/**
 * BaseFragment用于继承
 */
abstract class BaseFragment<VM:BaseViewModel> : IBaseLaiLoadingFragment() {
    private var title: CharSequence? = null
    private var viewModel: VM? = null

    fun getTitle(): CharSequence? {
        return title
    }

    /**
     * 创建ViewModel
     */
    override fun loadData() {
        // Runs when the parent's lazy-load gate opens, once per created view. A null from
        // createViewModel makes every forwarding call a no-op. The model observes this fragment's
        // lifecycle, so its annotated hooks also receive events, and onCreate is then called
        // directly.
        viewModel = createViewModel()
        viewModel?.run {
            lifecycle.addObserver(this)
        }
        viewModel?.run {
            onCreate()
        }
    }

    /**
     * 创建ViewModel
     */
    open fun createViewModel(): VM? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent inflates with no parent, so layout params from the root XML element are not
        // applied, and resets needsLoad, so a recreated view loads again.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.run {
            onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.run {
            onPause()
        }
        // The page name is BaseFragment's own simple name, so every subclass reports under that
        // one name; onResume starts that page and onPause ends it.
        MobclickAgent.onPageEnd(BaseFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        viewModel?.run {
            onResume(this@BaseFragment)
        }
        MobclickAgent.onPageStart(BaseFragment::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        viewModel?.run {
            onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel?.run {
            onStop()
        }
    }

}
