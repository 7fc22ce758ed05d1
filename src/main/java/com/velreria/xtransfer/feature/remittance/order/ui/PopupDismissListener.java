/*
 * Forwards each dismissal of the popup it is attached to into the callback's onViewReady(). The
 * constructor's data argument is not stored, and the callback must be non-null when the popup
 * closes.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.widget.PopupWindow;

import com.velreria.xtransfer.feature.remittance.order.ui.detail.OrderDetailView;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final OrderDetailView.OrderDetailCallback listener;

    PopupDismissListener(CurrencyPairMoneyMessage data, OrderDetailView.OrderDetailCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        listener.onViewReady();
    }

}
