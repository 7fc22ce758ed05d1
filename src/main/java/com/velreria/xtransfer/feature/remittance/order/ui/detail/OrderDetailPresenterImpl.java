/*
 * Loads one order's detail for an OrderDetailView and sends the result back to it. loadOrderDetail
 * releases any earlier task and builds a request from the view's context and the order number. It
 * then runs an OrderDetailSourceCall. On success the view gets showDetail; on failure the
 * login-expiry handler runs first, then the view gets onRequestFailed. stop releases the task that
 * is in flight.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.detail;

import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailResponse;
import com.velreria.xtransfer.feature.remittance.order.source.OrderDetailSourceCall;

public class OrderDetailPresenterImpl extends ResponseErrorHandler implements OrderDetailPresenter {

    private OrderDetailView view;

    private OrderDetailSourceCall task;

    /**
     * Hands itself to the view through setPresenter while the view is still inside its own
     * constructor.
     */
    public OrderDetailPresenterImpl(OrderDetailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * Releases and clears the pending task so no call object is kept after the screen stops; this
     * does nothing when no task exists.
     */
    @Override
    public void stop() {
        if (null != task) {
            task.release();
            task = null;
        }
    }

    @Override
    public void loadOrderDetail(String orderNo) {
        // Drops any earlier request before starting a new one, so at most one task is held at a
        // time.
        if (null != task) {
            task.release();
            task = null;
        }

        OrderDetailRequest request = new OrderDetailRequest(view.getContext());
        request.orderNo = orderNo;

        task = new OrderDetailSourceCall(request, new ResponseCallback() {

            @Override
            public void onSuccess(Object obj) {
                // The cast relies on the response type being the OrderDetailResponse instance
                // passed as the call's last argument.
                view.showDetail((OrderDetailResponse) obj);
            }

            @Override
            public void onFailure(String reason) {
                // The login-expired check runs on every failure reason before the view's generic
                // failure handling.
                ResponseErrorHandler.handleLoginExpired(reason);

                view.onRequestFailed();
            }
        }, new OrderDetailResponse());

        task.execute();
    }
}
