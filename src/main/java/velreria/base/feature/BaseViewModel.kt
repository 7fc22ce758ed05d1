/*
 * Collects Rx subscriptions and disposes them all when the ViewModel is cleared; as a
 * Consumer<Disposable> it can be passed to doOnSubscribe so each subscription registers itself.
 */
package velreria.base.feature

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

abstract class BaseViewModel(app: Application) : AndroidViewModel(app),IBaseViewModel,Consumer<Disposable> {
    private var disposables: CompositeDisposable?
    override fun accept(disposable: Disposable) {
        addDisposable(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        if (disposables != null) {
            disposables!!.dispose()
        }
    }

    /**
     * A null disposable is skipped, and the container is recreated if it is missing.
     */
    protected fun addDisposable(disposable: Disposable?) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        if (disposable != null) disposables?.add(disposable)
    }

    init {
        disposables = CompositeDisposable()
    }
}
