/*
 * Abstract base for presenters, carrying the start and stop contract that BaseView drives.
 */
package com.velreria.base.feature;

public abstract class BasePresenter implements Presenter {

}
