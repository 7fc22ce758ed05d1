/*
 * Creates a payment account on the payment service from an Account object. buildBody wraps the
 * serialized account under "payment". execute sends the body string encrypted by AccountCipher,
 * choosing one of two service calls by the needed flag fixed at construction.
 */
package com.velreria.account.entity.account.payment;

import com.velreria.account.AccountCipher;
import com.velreria.account.entity.account.Account;
import com.velreria.account.api.PaymentApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * PaymentAccountRequest
 */

public class PaymentAccountRequest extends BaseRequest {
    private Account account;
    private boolean needed = false;

    public PaymentAccountRequest(Account account, boolean needed) {
        this.account = account;
        this.needed = needed;
    }

    @Override
    public Observable<Response<String>> execute() {
        // With needed true the call carries the literal "need" and goes to createExchangePayment;
        // otherwise createCustomerExchangePayment receives only the encrypted body.
        if (needed) {
            return new RetrofitClient(getUrl(), getHeaders()).
                    createService(PaymentApi.class).
                    createExchangePayment("need", AccountCipher.encrypt(getBodyString()));
        }
        return new RetrofitClient(getUrl(), getHeaders()).
                createService(PaymentApi.class).
                createCustomerExchangePayment(AccountCipher.encrypt(getBodyString()));
    }


    public Account getAccount() {
        return account;
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject body = new JSONObject();
            // The account serializes itself. A null account or a serialization failure lands in
            // the catch, and the body becomes null.
            body.put("payment", getAccount().serialize(this.account));
            return body;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
