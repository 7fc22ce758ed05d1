/*
 * Empty interface that CustomServicePresenter implements; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.ui;

public interface CustomServicePresenterContract {
}
