/*
 * Wraps one Disposable together with a CompositeDisposable that it can add the disposable to,
 * delete it from, and clear.
 */
package com.velreria.base.feature;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * RxJava请求管理类，主要为扩展Disposable。
 */
public abstract class RxManager {
    protected Disposable disposable;
    protected CompositeDisposable compositeDisposable;

    public RxManager(Disposable disposable) {
        this.disposable = disposable;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns true only when a disposable exists and the composite is still present; after clear
     * both are null and this returns false.
     */
    public boolean dispose() {
        if (disposable != null) {
            disposable.dispose();
            if (compositeDisposable != null) {
                compositeDisposable.delete(disposable);
                return true;
            }

        }
        return false;
    }

    public void clear() {
        dispose();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        this.disposable = null;
        this.compositeDisposable = null;
    }

    /**
     * After clear the disposable is null, so this returns false before it can touch the null
     * composite.
     */
    public boolean add() {
        if (disposable == null) return false;
        compositeDisposable.add(disposable);
        return true;
    }
}
