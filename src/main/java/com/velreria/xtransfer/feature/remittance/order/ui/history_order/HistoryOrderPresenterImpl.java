/*
 * Loads pages of the user's history orders and hands them to the view. requestOrders cancels any
 * open request and works out the page number. It then builds an order history request with the
 * explorer URL and session headers, and executes it. Success passes that page's orders to
 * showOrders; failure goes to showLoadError. Only one request is kept at a time, and stop drops
 * the context and cancels it.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.history_order;

import android.content.Context;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.order.entity.history_order.OneOrder;
import com.velreria.xtransfer.feature.remittance.order.entity.history_order.OneOrdersQueryResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.history_order.OrderHistoryRequest;
import com.velreria.xtransfer.feature.remittance.order.source.OrderSourceCall;

import java.util.List;

import velreria.setting.feature.currency.CurrencySettings;

public class HistoryOrderPresenterImpl extends ResponseErrorHandler implements HistoryOrderPresenter {
    private Context context;
    private HistoryOrderView view;
    private OrderSourceCall request;
    /**
     * One-based number of the page last requested. A first load resets it to 1.
     */
    private int page = 1;

    public HistoryOrderPresenterImpl(Context context, HistoryOrderView view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Cancels and releases the open request, if any, and forgets it. With no request open, it does
     * nothing.
     */
    private void cancelRequest() {
        if (null != request) {
            request.cancel();
            request.release();
            request = null;
        }
    }

    /**
     * When first is true, loading restarts from page 1, as a reload does; false asks for the next
     * page. For example, after pages 1 and 2 a scroll requests page 3. If that fails, page drops
     * back to 2, so the next scroll asks for 3 again.
     */
    public void requestOrders(boolean first) {
        cancelRequest();
        if (first) {
            page = 1;
        } else {
            // Counts up here; a failed page is counted back down so the next scroll asks for it
            // again.
            page++;
        }
        BaseRequest req = new OrderHistoryRequest(String.valueOf(page));
        req.setUrl(ApiConfig.getExplorerUrl());
        // The headers carry the user id, app key, channel, token and last location country code,
        // all read at request time.
        req.setHeaders(ApiConfig.buildParams(
                context,
                LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)
        ));
        request = new OrderSourceCall(req, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                OneOrdersQueryResponse oneOrderQueryResponse = (OneOrdersQueryResponse) result;
                List<OneOrder> orders = oneOrderQueryResponse.getOneOrders();
                view.showOrders(orders);
            }

            @Override
            public void onFailure(String error) {
                // The base handler checks for a login-expired error before the view is told of the
                // failure.
                handleLoginExpired(error);
                if (!first) {
                    page--;
                }
                view.showLoadError();
            }
        }, new OneOrdersQueryResponse());
        request.execute();

    }

    @Override
    public void stop() {
        this.context = null;
        // Clears the context first. requestOrders passes the context into the headers, so it is
        // not called after stop.
        cancelRequest();
    }
}
