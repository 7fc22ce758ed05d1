/*
 * Parses a card-info reply by filling this same instance and returning it. A "data" object is
 * handed to the embedded CardInfo and a "status" string is copied, each only when its key is
 * present, so absent keys leave earlier values in place.
 */
package com.velreria.account.entity.account.bank;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * 银行卡信息.
 */
public class CardInfoQueryResponse extends JsonConverter<CardInfoQueryResponse> {
    private String status;
    /**
     * Created eagerly so deserialize can fill it in place; if setCardInfo stores null, any reply
     * carrying "data" fails with a NullPointerException.
     */
    private CardInfo cardInfo = new CardInfo();

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public CardInfoQueryResponse deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("data")) {
            // getJSONObject throws when "data" is not an object, and deserialize passes that
            // exception to its caller.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            cardInfo.deserialize(dataObject.toString());
        }

        if (jsonObject.has("status")) {
            status = jsonObject.getString("status");
        }
        return this;
    }

    @Override
    public JSONObject serialize(CardInfoQueryResponse queryResponse) throws Exception {
        return null;
    }
}
