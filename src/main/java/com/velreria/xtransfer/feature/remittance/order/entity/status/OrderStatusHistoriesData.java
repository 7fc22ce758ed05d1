/*
 * Parses one progress step: an array of OrderStatusHistoriesItemData records and an optional error
 * message.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.status;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单进度中的一步：该步经历的状态记录（最新的在最后）及该步的错误说明
 */
public class OrderStatusHistoriesData extends JsonConverter<OrderStatusHistoriesData> {
    public List<OrderStatusHistoriesItemData> list = new ArrayList<>();
    public String errMsg;

    @Override
    public OrderStatusHistoriesData deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // An absent list leaves the preset empty list and an absent errMsg leaves null; because
        // list is created with the object, a second deserialize appends rather than replaces.
        if (jsonObject.has("list")) {
            JSONArray data = jsonObject.getJSONArray("list");
            for (int i = 0; i < data.length(); i++) {
                // Each element is read back as text with getString and parsed by a fresh item
                // object.
                list.add(new OrderStatusHistoriesItemData().deserialize(data.getString(i)));
            }
        }
        if (jsonObject.has("errMsg")) {
            this.errMsg = jsonObject.getString("errMsg");
        }
        return this;
    }

    @Override
    public JSONObject serialize(OrderStatusHistoriesData object) throws Exception {
        return null;
    }
}
