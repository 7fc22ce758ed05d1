/*
 * Creates a native payment. Source and target ids, currency, remark and token go as separate call
 * arguments. The serialized account, wrapped under "payment", forms the body, which is encrypted
 * with AccountCipher and sent alongside them. All values are fixed in the constructor, with no
 * setters.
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
 * PaymentDetailRequest
 */

public class PaymentDetailRequest extends BaseRequest {
    private Account account;
    /**
     * The constructor always overwrites these null initializers, so the fields hold whatever the
     * caller passed, null included.
     */
    private String sourceId = null;
    private String targetId = null;
    private String currency = null;
    private String remark = null;
    private String token;

    public PaymentDetailRequest(Account account, String sourceId, String targetId, String currency, String remark, String token) {
        this.account = account;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.currency = currency;
        this.remark = remark;
        this.token=token;
    }

    @Override
    public Observable<Response<String>> execute() {
        // Argument order is source, target, currency, remark, token, then the encrypted body; the
        // constructor order matches apart from the account, which goes only into the body.
        return new RetrofitClient(getUrl(), getHeaders()).
                createService(PaymentApi.class).
                createNativePayment(getSourceId(), getTargetId(), getCurrency(), getRemark(), getToken(), AccountCipher.encrypt(getBodyString()));
    }


    public Account getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject body = new JSONObject();
            // Any exception here, including one from a null account, is printed and turns into a
            // null body.
            body.put("payment", getAccount().serialize(this.account));
            return body;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
