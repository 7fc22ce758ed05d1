/*
 * Sends a bank card's number, holder name, identity number and phone to the bank-info service and
 * returns the reply as an observable HTTP response. The values are fixed at construction and read
 * back through the getters in execute. They travel as separate call arguments, so buildBody has
 * nothing to build.
 */
package com.velreria.account.entity.account.bank;

import androidx.annotation.NonNull;

import com.velreria.account.api.BankInfoApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

public class BankCardBindRequest extends BaseRequest {
    private String cardNumber;
    private String phone;
    private String idNumber;
    private String holderName;

    /**
     * Only cardNumber is marked non-null; the other three values are stored exactly as given, null
     * included.
     */
    public BankCardBindRequest(@NonNull String cardNumber, String holderName, String idNumber, String phone) {
        this.cardNumber = cardNumber;
        this.holderName = holderName;
        this.idNumber = idNumber;
        this.phone = phone;
    }

    @Override
    public Observable<Response<String>> execute() {
        // A new client is built from the inherited URL and headers on every call. The argument
        // order here is card, identity number, phone, holder name, which differs from the
        // constructor's order.
        return new RetrofitClient(getUrl(), getHeaders()).
                createService(BankInfoApi.class).queryBankInfo(getCardNumber(), getIdNumber(), getPhone(), getHolderName());
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getHolderName() {
        return holderName;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
