/*
 * Sends the support-bank query through a Retrofit client built from the base request's URL and
 * headers, handing outChannel to SupportBankApi.getSupportBanks.
 */
package com.velreria.xtransfer.feature.remittance.bank;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.SupportBankApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * Asks which banks a payout channel (outChannel) supports. It has no body.
 */
public class SupportBankRequest extends BaseRequest {

    /**
     * Must be set before execute, which reads it when the call is made.
     */
    public String outChannel;

    @Override
    public Observable<Response<String>> execute() {
        return new RetrofitClient(getUrl(), getHeaders()).createService(SupportBankApi.class).
                getSupportBanks(outChannel);
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
