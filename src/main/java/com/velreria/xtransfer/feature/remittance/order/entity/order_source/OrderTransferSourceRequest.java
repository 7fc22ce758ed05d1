/*
 * Asks the order service for transfer source data through OrderApi.getSourceInfo, with no body and
 * no parameters. The service client carries the context, the logged-in user id, the app key,
 * channel and token from XTransferManager, and the last location country code.
 * OrderTransferSourceResponse parses the reply.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.order_source;

import android.content.Context;

import com.velreria.base.feature.analytics.api.ExplorerApiClient;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.api.OrderApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

public class OrderTransferSourceRequest extends BaseRequest {

    public Context context;

    public OrderTransferSourceRequest(Context c){
        context = c;
    }

    /**
     * Returns null because getSourceInfo takes no body.
     */
    @Override
    public JSONObject buildBody() {
        return null;
    }

    @Override
    public Observable<Response<String>> execute() {
        // Every value is read at call time, so the token and country code current at execute are
        // the ones sent.
        OrderApi myPageService = new ExplorerApiClient(context,
               LoginSession.getUserId(context),
               XTransferManager.getInstance().getAppKey(),
               XTransferManager.getInstance().getChannel(),
               XTransferManager.getInstance().getToken(),
               CurrencySettings.instance.getLastLocationCountryCode(context)).createService(OrderApi.class);
        return myPageService.getSourceInfo();
    }
}
