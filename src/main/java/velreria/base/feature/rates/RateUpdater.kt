/*
 * Refreshes exchange rates through one shared RateUpdater. refreshRates runs ExchangeRateRequest;
 * the response is parsed on the IO scheduler, saved through RateDataManager and kept raw in
 * rateJson, then listeners hear of success or failure on the main scheduler. On success,
 * loadCachedRates parses rateJson again on the IO scheduler and writes its resources into a
 * RateStore backed by the application database. Each refresh clears the previous RateDisposable
 * and each reload the previous ReloadDisposable, so at most one of each is tracked.
 */
package velreria.base.feature.rates

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.velreria.base.feature.analytics.SharedPrefs
import com.velreria.base.feature.analytics.scheduler.DefaultSchedulerProvider
import com.velreria.exchangerate.data.RateDataManager
import com.velreria.exchangerate.data.RateStore
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import org.json.JSONObject
import velreria.base.feature.AppManager
import velreria.base.feature.BaseApplication
import java.util.Date

class RateUpdater private constructor() {
    private val listeners = ArrayList<RateListener>()
    private var requestDisposable: RateDisposable? = null
    private var reloadDisposable: ReloadDisposable? = null
    /**
     * Last response body, written on the IO thread and read later by loadCachedRates; it is
     * overwritten even by a null or empty body.
     */
    private var rateJson: String? = null

    private val rateStore = RateStore()

    init {
        // Needs BaseApplication.instance to be set before the first getInstance call.
        rateStore.setDatabase(BaseApplication.instance.database)
    }

    /**
     * onSuccess follows each successfully handled response, and onFailure follows any error from
     * the request or its parsing.
     */
    interface RateListener {
        fun onSuccess()
        fun onFailure()
    }

    // Only keeps the reload subscription alive; results are ignored
    class SilentObserver : DisposableObserver<Any>() {
        override fun onNext(`object`: Any) {}
        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    companion object {
        @Volatile
        private var instance: RateUpdater? = null

        fun getInstance(): RateUpdater {
            if (null == instance) {
                synchronized(RateUpdater::class.java) {
                    if (null == instance) {
                        instance = RateUpdater()
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Broadcasts "widget_refresh" with an empty bundle; the application must be a BaseApplication
     * or the cast throws.
     */
    fun sendWidgetRefresh() {
        (AppManager.getInstance().application as BaseApplication).broadcast("widget_refresh", Bundle.EMPTY)
    }

    fun removeListener(l: RateListener?) {
        if (l != null)
            listeners.remove(l)
    }

    fun addListener(l: RateListener?) {
        if (l != null && !listeners.contains(l))
            listeners.add(l)
    }

    fun refreshRates(context: Context, headers: HashMap<String, String>) {
        // Any earlier request is cleared first, so only the newest one is tracked.
        if (null != requestDisposable) {
            requestDisposable?.clear()
            requestDisposable = null
        }

        fetchRates(context, headers)
                .observeOn(DefaultSchedulerProvider.getInstance().mainScheduler())
                .subscribe(object : Consumer<Any> {
                    // Runs on the main scheduler after doOnNext has saved the response; listeners
                    // are told before loadCachedRates starts the RateStore update.
                    override fun accept(t: Any) {
                        setLoading(false)
                        notifyListeners(true)
                        loadCachedRates()
                    }
                }, object : Consumer<Throwable> {
                    // Network errors and JSON exceptions thrown in doOnNext both arrive here.
                    override fun accept(throwable: Throwable) {
                        setLoading(false)
                        notifyListeners(false)
                    }
                }, object : Action {
                    override fun run() {
                        setLoading(false)
                    }
                }, object : Consumer<Disposable> {
                    // Runs when the subscription starts, before any response, and stores the
                    // disposable so cancelRequest and the next refresh can clear it.
                    override fun accept(disposable: Disposable) {
                        setLoading(true)
                        requestDisposable = RateDisposable(disposable)
                        requestDisposable?.add()
                    }
                })
    }

    fun setLoading(loading: Boolean) {
    }

    fun fetchRates(context: Context, headers: HashMap<String, String>) : Observable<*> {
        val request = ExchangeRateRequest()
        request.headers = headers
        return request.execute()
                .observeOn(DefaultSchedulerProvider.getInstance().ioScheduler())
                .doOnNext(object : Consumer<Response<String>> {
                    override fun accept(rateString: Response<String>) {
                        val body = rateString.body()
                        // The update time is recorded for every response, even one whose body is
                        // empty or unusable.
                        SharedPrefs.putLong(context, "UPDATE_RATE_TIME", Date().time)
                        rateJson = body
                        if (!TextUtils.isEmpty(body)) {
                            val json = JSONObject(body!!)
                            // Rates are saved only when the body has "meta" and "resources" and
                            // meta has "base-cur"; for example,
                            // {"meta":{"base-cur":"EUR"},"resources":[...]} leads to
                            // saveRates(resources, "EUR").
                            if (json.has("meta") && json.has("resources")) {
                                val meta = json.getJSONObject("meta")
                                val resources = json.getJSONArray("resources")
                                if (meta.has("base-cur")) {
                                    val base = meta.getString("base-cur")
                                    RateDataManager.getInstance().saveRates(resources, base)
                                }
                            }
                        }
                    }
                })
    }

    fun cancelRequest() {
        if (null != requestDisposable) {
            requestDisposable?.clear()
            requestDisposable = null
        }
    }

    fun loadCachedRates() {
        // Skipped when no body has been stored yet or the stored body was empty.
        if (!TextUtils.isEmpty(rateJson)) {
            if (null != reloadDisposable) {
                reloadDisposable?.clear()
                reloadDisposable = null
            }
            val observable = Observable.create(object : ObservableOnSubscribe<Boolean> {
                override fun subscribe(emitter: ObservableEmitter<Boolean>) {
                    // rateJson is read when the subscription runs on the IO scheduler, not when
                    // loadCachedRates is called.
                    val json = JSONObject(rateJson!!)
                    if (json.has("resources")) {
                        val rates = json.getJSONArray("resources")
                        rateStore.updateRates(rates)
                    }
                    // If a JSONException is thrown above, the stream ends with an error instead,
                    // which SilentObserver ignores.
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            })

            val observer = SilentObserver()

            observable.subscribeOn(DefaultSchedulerProvider.getInstance().ioScheduler())
                    .observeOn(DefaultSchedulerProvider.getInstance().mainScheduler())
                    .subscribe(observer)

            reloadDisposable = ReloadDisposable(observer)
            reloadDisposable?.add()
        }
    }

    private fun notifyListeners(success: Boolean) {
        // Iterates a copy so a listener can add or remove listeners from inside its callback.
        val ls = ArrayList(listeners)
        for (l in ls) {
            if (success) {
                l.onSuccess()
            } else {
                l.onFailure()
            }
        }
    }
}
