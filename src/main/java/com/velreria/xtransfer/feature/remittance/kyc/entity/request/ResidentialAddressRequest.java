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
 * The street, district, city, province and postal code go as separate arguments. Only the
 * serialized address goes in the encrypted body.
 */
public class ResidentialAddressRequest extends BaseRequest {

    private ResidentialAddress residentialAddress;
    private String street;
    private String district;
    private String city;
    private String province;
    private String postalCode;

    public ResidentialAddressRequest(ResidentialAddress residentialAddress,
                                     String street,
                                     String district,
                                     String city,
                                     String province,
                                     String postalCode) {
        this.residentialAddress = residentialAddress;
        this.street = street;
        this.district = district;
        this.city = city;
        this.province = province;
        this.postalCode = postalCode;
    }

    @Override
    public Observable<Response<String>> execute() {
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(KycApi.class)
                .submitKyc(street, district, city, province, postalCode, AccountCipher.encrypt(getBodyString()));
    }

    /**
     * If residentialAddress is null, this returns an empty object rather than null. It returns
     * null only when serialization throws.
     */
    @Override
    public JSONObject buildBody() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (getResidentialAddress() != null) {
                jsonObject.put("residentialAddress", residentialAddress.serialize(residentialAddress));
            }
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * May be null, and buildBody allows for that.
     */
    public ResidentialAddress getResidentialAddress() {
        return residentialAddress;
    }
}
