/*
 * Presenter contract the detail view calls to fetch one order by its number.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.detail;

public interface OrderDetailPresenter {
    void loadOrderDetail(String orderNo);
}
