/*
 * Holds the presenter's current subscription so that clear() can cancel it; the class adds only a
 * constructor.
 */
package com.velreria.login.feature.choosearea.areadata;

import com.velreria.base.feature.RxManager;

import io.reactivex.disposables.Disposable;

public class AreaDataLoader extends RxManager {
    public AreaDataLoader(Disposable observer) {
        super(observer);
    }
}
