/*
 * Turns a KycInfo into a JSON body and passes that body string through AccountCipher.encrypt. It
 * then hands the result to KycApi.updateKyc along with the order number, channel, currencies and
 * out channel fixed at construction. buildBody puts ten core identity fields without checks. It
 * adds the name parts and birthday only when they are non-empty, and the image array, income, visa
 * and residential address only when they are present.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.request;

import android.text.TextUtils;

import com.velreria.account.AccountCipher;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.KycApi;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycInfo;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the KYC profile held by kycInfo, together with the order number, channel, currencies and
 * out channel, to updateKyc.
 */
public class KycInfoRequest extends BaseRequest {

    /**
     * Every body field is read from this object through getKycInfo(). If it is null, the first put
     * throws a NullPointerException, which the catch turns into a null body.
     */
    private KycInfo kycInfo;
    private String orderNo;
    private String channel;
    private String sellCurrency;
    private String buyCurrency;
    private String outChannel;
    public KycInfoRequest(KycInfo kycInfo, String orderNo, String channel, String sellCurrency, String buyCurrency, String outChannel) {
        this.kycInfo = kycInfo;
        this.orderNo = orderNo;
        this.channel = channel;
        this.sellCurrency = sellCurrency;
        this.buyCurrency = buyCurrency;
        this.outChannel = outChannel;
    }

    @Override
    public Observable<Response<String>> execute() {
        // Routing values travel as separate updateKyc arguments, and only the profile goes in the
        // body. The out channel is read through getOutChannel() rather than the field.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(KycApi.class)
                .updateKyc(orderNo, channel, sellCurrency, buyCurrency, getOutChannel(), AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        JSONObject object = new JSONObject();
        try {
            // These ten puts have no guard. org.json removes a key whose value is null, so a null
            // getter leaves that key out of the body instead of sending null.
            object.put("name", getKycInfo().getName());
            object.put("certNo", getKycInfo().getCertNo());
            object.put("category", getKycInfo().getCategory());
            object.put("front", getKycInfo().getFront());
            object.put("address", getKycInfo().getAddress());
            object.put("expireDate", getKycInfo().getExpireDate());
            object.put("status", getKycInfo().getStatus());
            object.put("reverse", getKycInfo().getReverse());
            object.put("complex", getKycInfo().getComplex());
            object.put("country", getKycInfo().getCountry());
            // TextUtils.isEmpty treats null and "" alike. For example, a midName of "" sends no
            // midName key, where the unguarded fields above would have sent an empty string.
            if (!TextUtils.isEmpty(getKycInfo().getFirstName())) {
                object.put("firstName", getKycInfo().getFirstName());
            }
            if (!TextUtils.isEmpty(getKycInfo().getFirstNamePinyin())) {
                object.put("firstNamePinyin", getKycInfo().getFirstNamePinyin());
            }
            if (!TextUtils.isEmpty(getKycInfo().getMidName())) {
                object.put("midName", getKycInfo().getMidName());
            }
            if (!TextUtils.isEmpty(getKycInfo().getLastName())) {
                object.put("lastName", getKycInfo().getLastName());
            }
            if (!TextUtils.isEmpty(getKycInfo().getLastNamePinyin())) {
                object.put("lastNamePinyin", getKycInfo().getLastNamePinyin());
            }
            if (!TextUtils.isEmpty(getKycInfo().getBirthday())) {
                object.put("birthday", getKycInfo().getBirthday());
            }
            // The image array is copied element by element into a JSONArray. A null or zero-length
            // array leaves out residence_au_images rather than sending [].
            if (getKycInfo().getResidenceAuImages() != null && getKycInfo().getResidenceAuImages().length > 0) {
                JSONArray residence_au_images = new JSONArray();
                String[] images = getKycInfo().getResidenceAuImages();
                for (String image : images) {
                    residence_au_images.put(image);
                }
                object.put("residence_au_images", residence_au_images);
            }
            // Income is sent whenever it is non-null, even with no images. In that case the body
            // holds "income": {}.
            if (getKycInfo().getIncome() != null) {
                JSONObject income = new JSONObject();
                if (getKycInfo().getIncome().getImages() != null && getKycInfo().getIncome().getImages().length > 0) {
                    JSONArray residence_images = new JSONArray();
                    String[] images = getKycInfo().getIncome().getImages();
                    for (String image : images) {
                        residence_images.put(image);
                    }
                    income.put("images", residence_images);
                }
                object.put("income", income);
            }
            // Visa goes out as a nested object with expireDate, certNo and front, each dropped on
            // its own if null.
            if (getKycInfo().getVisa() != null) {
                JSONObject visa = new JSONObject();
                visa.put("expireDate", getKycInfo().getVisa().getExpireDate());
                visa.put("certNo", getKycInfo().getVisa().getCertNo());
                visa.put("front", getKycInfo().getVisa().getFront());
                object.put("visa", visa);
            }

            if (getKycInfo().getResidentialAddress() != null) {
                // The address is serialized by its own serialize method, which is given the
                // address itself. The returned JSONObject is nested under residentialAddress.
                object.put("residentialAddress", getKycInfo().getResidentialAddress().serialize(getKycInfo().getResidentialAddress()));
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public KycInfo getKycInfo() {
        return kycInfo;
    }

    public String getOutChannel() {
        return outChannel;
    }
}
