/*
 * Parses the order time-estimate JSON into four int fields. serialize returns null, so this type
 * cannot produce JSON.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.time;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * 表示订单大致的时间提示
 */
public class OrderTimesResponse extends JsonConverter<OrderTimesResponse> {

    // 正在确认大概时间
    public int predictConfirmingTime;

    // 支付完成，汇款中大概时间
    public int predictTransferringTime;

    // kyc 审核大概时间
    public int kycProcessingTime;

    // 退款大概时间
    public int predictRefundingTime;


    @Override
    public OrderTimesResponse deserialize(String content) throws Exception {
        // Each key is optional. A missing key leaves its field as it was, which is 0 on a fresh
        // instance, because deserialize fills and returns this same object.
        JSONObject jo = new JSONObject(content);

        if (jo.has("predictConfirmingTime")) {
            // getInt throws a JSONException when the value can't be read as a number, for example
            // a non-numeric string, and then the whole parse fails.
            this.predictConfirmingTime = jo.getInt("predictConfirmingTime");
        }

        if (jo.has("predictTransferringTime")) {
            this.predictTransferringTime = jo.getInt("predictTransferringTime");
        }

        if (jo.has("kycProcessingTime")) {
            this.kycProcessingTime = jo.getInt("kycProcessingTime");
        }

        if (jo.has("predictRefundingTime")) {
            this.predictRefundingTime = jo.getInt("predictRefundingTime");
        }

        return this;
    }

    @Override
    public JSONObject serialize(OrderTimesResponse orderTimesResponse) throws Exception {
        return null;
    }
}
