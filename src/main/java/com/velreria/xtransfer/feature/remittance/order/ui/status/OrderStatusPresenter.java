/*
 * Operations OrderStatusView calls on its presenter: load an order by id, pass on a failure
 * message, and push account or status updates for an order.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

import com.velreria.account.entity.account.Account;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusData;

public interface OrderStatusPresenter {

    void loadOrder(String orderId);

    void handleFailure(String msg);

    void updateAccount(String accountId, Account account);

    void updateStatus(final OrderStatusData result);

}
