/*
 * Contract the area view calls to start an asynchronous area list load.
 */
package com.velreria.login.feature.choosearea.areadata;

public interface AreaDataPresenter {
    void load();
}
