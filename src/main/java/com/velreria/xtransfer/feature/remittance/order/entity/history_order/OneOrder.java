/*
 * Holds one order entry from a JSON reply: an id, a nested Order, creation time, two status
 * strings, a modify flag and a name. deserialize fills the fields from the keys that are present
 * and hands the nested "order" object to Order for its own parsing. The getters and setters are
 * plain accessors. serialize is not implemented and returns null, so this type only reads.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.history_order;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.xtransfer.feature.remittance.entity.Order;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Writing an instance with Java serialization also needs Order to be serializable, or the write
 * fails with NotSerializableException.
 */
public class OneOrder extends JsonConverter<OneOrder> implements Serializable {
    private String id;
    private Order order;
    private String created;
    private String status;
    private String globalStatus;
    /**
     * Stays false when the reply has no "modify" key.
     */
    private boolean modify;
    private String name;

    public String getCreated() {
        return created;
    }

    public String getGlobalStatus() {
        return globalStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Order getOrder() {
        return order;
    }

    public String getStatus() {
        return status;
    }

    public boolean isModify() {
        return modify;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setGlobalStatus(String globalStatus) {
        this.globalStatus = globalStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Used by OneOrdersQueryResponse, which creates an empty instance and then fills it through
     * deserialize.
     */
    public OneOrder(){

    }

    public OneOrder(String id, Order order, String created, String status, String globalStatus, boolean modify, String name) {
        this.id = id;
        this.order = order;
        this.created = created;
        this.status = status;
        this.globalStatus = globalStatus;
        this.modify = modify;
        this.name = name;
    }

    /**
     * Absent keys leave the current field values untouched, so reusing an instance can mix old and
     * new data. getString turns numbers into text, and getBoolean also accepts the strings "true"
     * and "false".
     */
    @Override
    public OneOrder deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.has("id")) {
            this.setId(jsonObject.getString("id"));
        }
        if (jsonObject.has("order")){
            Order order = new Order();
            // Order.deserialize takes a string, so the nested object is turned back into JSON text
            // and parsed again.
            order.deserialize(jsonObject.getJSONObject("order").toString());
            this.setOrder(order);
        }
        if (jsonObject.has("created")){
            this.setCreated(jsonObject.getString("created"));
        }
        if (jsonObject.has("status")){
            this.setStatus(jsonObject.getString("status"));
        }
        if (jsonObject.has("globalStatus")){
            this.setGlobalStatus(jsonObject.getString("globalStatus"));
        }
        if (jsonObject.has("modify")){
            this.setModify(jsonObject.getBoolean("modify"));
        }
        if (jsonObject.has("name")){
            this.setName(jsonObject.getString("name"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(OneOrder object) throws Exception {
        return null;
    }
}
