/*
 * Lifecycle contract that BaseView uses: start when attached to a view, stop on release.
 */
package com.velreria.base.feature;

public interface Presenter {

    void start();

    void stop();
}
