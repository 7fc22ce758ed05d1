/*
 * Fetches one page of order history by passing the page string to OrderApi.getOrderPage. The
 * service is built from the URL and headers supplied by BaseRequest, not from the login session.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.history_order;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.OrderApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

public class OrderHistoryRequest extends BaseRequest {
    private String page;

    public OrderHistoryRequest(String page){
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    @Override
    public Observable<Response<String>> execute() {
        // Unlike the other order requests, this one relies on getUrl and getHeaders being set up
        // by BaseRequest.
        OrderApi myPageService = new RetrofitClient(getUrl(), getHeaders()).createService(OrderApi.class);
        return myPageService.getOrderPage(getPage());
    }

    /**
     * No body is needed; the page travels only as the argument to getOrderPage.
     */
    @Override
    public JSONObject buildBody() {
        return null;
    }
}
