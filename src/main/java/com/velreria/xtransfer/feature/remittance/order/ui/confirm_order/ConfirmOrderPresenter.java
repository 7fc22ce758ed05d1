/*
 * Operations the confirm-order screen needs from its presenter: loading transfer sources, setting
 * which amount is fixed, rechecking the price and submitting.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.confirm_order;

import com.velreria.xtransfer.feature.remittance.order.entity.confirm_order.ConfirmOrderRequest;

public interface ConfirmOrderPresenter {
    void loadRates();

    void setCostMode(boolean costMode);

    void confirmOrder(ConfirmOrderRequest confirmOrderRequest);

    void submitOrder();

    void showConfirmDialog();
}
