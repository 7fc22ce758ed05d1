/*
 * Lifecycle observer interface whose default methods carry @OnLifecycleEvent. A ViewModel that
 * implements it and is added to a lifecycle receives each event, and it overrides only the hooks
 * it needs.
 */
package velreria.base.feature

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

interface IBaseViewModel : LifecycleObserver {
    /**
     * 接管Activity或Fragment的生命周期
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // when lifecycle onCreate invoke
    }

    /**
     * onResume receives the LifecycleOwner that emitted the event. onAny receives both owner and
     * event, and it runs for every event in addition to the specific hook.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(source: LifecycleOwner) {
        val msg = "Observer【onResume】" + source.lifecycle.javaClass.simpleName
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {}

    /**
     * 如果要每个界面的ViewModel中的方法Lifecycle完全一致， 可以直接重写ON_ANY函数，并将下面注解放在函数上就不用为每个生命周期生命函数了
     * @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
     *
     * @param source
     * @param event
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
        val msg = "Observer onAny：" + event.name
    }
}
