/*
 * Submits a residential address for a remittance order through KycApi.submitKyc. It uses the same
 * argument layout as KycInfoRequest's updateKyc, but its body holds only the address. All values
 * are fixed at construction and read directly by execute.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.request;

import com.velreria.account.AccountCipher;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.KycApi;
import com.velreria.xtransfer.feature.remittance.kyc.entity.ResidentialAddress;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * The order number, channel, currencies and out channel go as separate arguments. Only the
 * serialized address goes in the encrypted body.
 */
public class ResidentialAddressRequest extends BaseRequest {

    /**
     * May be null. buildBody then returns an empty JSON object, {}, rather than failing.
     */
    private ResidentialAddress residentialAddress;
    private String orderNo;
    private String channel;
    private String sellCurrency;
    private String buyCurrency;
    private String outChannel;

    public ResidentialAddressRequest(ResidentialAddress residentialAddress,
                                     String orderNo,
                                     String channel,
                                     String sellCurrency,
                                     String buyCurrency,
                                     String outChannel) {
        this.residentialAddress = residentialAddress;
        this.orderNo = orderNo;
        this.channel = channel;
        this.sellCurrency = sellCurrency;
        this.buyCurrency = buyCurrency;
        this.outChannel = outChannel;
    }

    @Override
    public Observable<Response<String>> execute() {
        // The body string goes through AccountCipher.encrypt before reaching submitKyc. The five
        // routing values are passed as they are, so null ones reach submitKyc as null.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(KycApi.class)
                .submitKyc(orderNo, channel, sellCurrency, buyCurrency, outChannel, AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (getResidentialAddress() != null) {
                // The address serializes itself, with itself as the argument. The resulting
                // JSONObject is nested under the residentialAddress key.
                jsonObject.put("residentialAddress", residentialAddress.serialize(residentialAddress));
            }
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public ResidentialAddress getResidentialAddress() {
        return residentialAddress;
    }
}
