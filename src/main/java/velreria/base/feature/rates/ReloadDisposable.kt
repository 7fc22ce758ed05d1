/*
 * Wraps a reload Disposable in RxManager for RateUpdater's add and clear calls.
 */
package velreria.base.feature.rates

import com.velreria.base.feature.RxManager
import io.reactivex.disposables.Disposable

class ReloadDisposable constructor(disposable: Disposable) : RxManager(disposable)
