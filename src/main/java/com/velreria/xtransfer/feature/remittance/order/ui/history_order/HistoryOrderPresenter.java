/*
 * Presenter contract for the history order screen; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.history_order;

public interface HistoryOrderPresenter {
}
