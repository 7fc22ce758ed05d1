/*
 * Creates a refund for an order on the payment service. The account and order id are set through
 * setters before execute. buildBody copies each non-null value into the body and also into an
 * inner object, whose text DesUtil encrypts into "data". execute then encrypts the body string
 * again with AccountCipher.
 */
package com.velreria.account.entity.account.refund;

import com.velreria.account.AccountCipher;
import com.velreria.account.entity.account.Account;
import com.velreria.account.api.PaymentApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.networktool.retrofit2_rxjava2.util.DesUtil;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * RefundRequest
 */

public class RefundRequest extends BaseRequest {
    private Account account;
    private String orderId;

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Account getAccount() {
        return account;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override

    public Observable<Response<String>> execute() {

        return new RetrofitClient(getUrl(), getHeaders()).createService(PaymentApi.class).createRefund(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject body = new JSONObject();
            JSONObject objectData = new JSONObject();
            // Each value is added only when set. With neither set, the body holds just "data", the
            // DesUtil encryption of "{}".
            if (getAccount() != null) {
                objectData.put("refund", getAccount().serialize(this.account));
                body.put("refund", getAccount().serialize(this.account));
            }
            if (getOrderId() != null) {
                objectData.put("orderid", getOrderId());
                body.put("orderid", getOrderId());
            }
            // For example, with only orderId "A1" set, objectData is {"orderid":"A1"} and the body
            // is {"orderid":"A1","data":DesUtil.encrypt of that text}.
            body.put("data", DesUtil.encrypt(objectData.toString()));
            return body;
        } catch (Exception e) {
            // Failures from serialization or from DesUtil are printed and make the body null.
            e.printStackTrace();
            return null;
        }
    }
}
