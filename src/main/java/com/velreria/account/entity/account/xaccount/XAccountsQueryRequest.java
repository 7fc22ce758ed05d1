/*
 * Queries the list of payment methods by returning a Retrofit Observable from execute. When the
 * account id, card number and bank code are all non-empty, it calls
 * PaymentApi.listPaymentsForOrder with those three values. Otherwise it calls the general
 * listPayments. Both calls pass the same fixed type list. buildBody supplies no JSON body, because
 * every value travels as an argument to the PaymentApi method.
 */
package com.velreria.account.entity.account.xaccount;

import android.text.TextUtils;

import com.velreria.account.api.PaymentApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * 查询支付方式请求
 */
public class XAccountsQueryRequest extends BaseRequest {

    private String cardNumber;
    private String bankCode;
    private String accountId;
    /**
     * Comma-separated type filter sent unchanged by both branches of execute. It is
     * package-private, so same-package code can change it before execute.
     */
    String paymentTypes = "alipay,bank,poli,payid";

    public XAccountsQueryRequest(String accountId, String cardNumber, String bankCode) {
        this.accountId = accountId;
        this.cardNumber = cardNumber;
        this.bankCode = bankCode;
    }

    @Override
    public Observable<Response<String>> execute() {
        // 查询支付方式列表
        if (!TextUtils.isEmpty(getAccountId()) && !TextUtils.isEmpty(getCardNumber()) && !TextUtils.isEmpty(getBankCode())) {
            // TextUtils.isEmpty treats null and "" alike. For example, accountId "a1" and
            // cardNumber "c1" with a null bankCode fall through to listPayments below.
            return new RetrofitClient(getUrl(), getHeaders()).createService(PaymentApi.class).listPaymentsForOrder(getAccountId(), getCardNumber(), getBankCode(), paymentTypes);
        } else {
            return new RetrofitClient(getUrl(), getHeaders()).createService(PaymentApi.class).listPayments(paymentTypes);
        }
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
