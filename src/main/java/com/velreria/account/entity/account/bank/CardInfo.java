/*
 * deserialize fills one instance in place from a single JSON object. Each field has a getter and
 * no setter. deserialize returns this, so the converter instance itself becomes the result.
 */
package com.velreria.account.entity.account.bank;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * 银行卡信息: the bank, branch and card details that the bank lookup returns for a card number.
 */
public class CardInfo extends JsonConverter<CardInfo> {
    private String code;
    private String name;
    private String cardAttribute;
    private String cardType;
    private String province;
    private String city;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCardAttribute() {
        return cardAttribute;
    }

    public String getCardType() {
        return cardType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public CardInfo deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // optString with a null fallback leaves a missing key as null instead of an empty string.
        code = jsonObject.optString("code", null);
        name = jsonObject.optString("name", null);
        cardAttribute = jsonObject.optString("cardAttribute", null);
        cardType = jsonObject.optString("cardType", null);
        province = jsonObject.optString("province", null);
        city = jsonObject.optString("city", null);
        return this;
    }

    @Override
    public JSONObject serialize(CardInfo cardInfo) throws Exception {
        // This returns null, so a CardInfo is never turned back into JSON here.
        return null;
    }
}
