/*
 * Two-way mapping between a result type O and JSON; RequestExecutor calls deserialize to turn
 * response text into a result.
 */
package com.velreria.networktool.retrofit2_rxjava2;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class JsonConverter<O> implements Serializable {

    public abstract JSONObject serialize(O object) throws Exception;

    public abstract O deserialize(String jsonString) throws Exception;

}
