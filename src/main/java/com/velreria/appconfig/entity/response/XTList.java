/*
 * Holds a list of XTransfer entries parsed from a bare JSON array. It answers which channel or out
 * channel applies to a sell and buy currency pair. Each entry pairs one sell currency with a list
 * of buy currencies and with channel lists matched to them by index. serialize wraps the array in
 * an object under "xtList", and callers unwrap it before storing.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTList extends JsonConverter<XTList> {

    public List<XTransfer> list;

    /**
     * The list starts empty, so lookups on an instance that was never parsed fall through to their
     * defaults.
     */
    public XTList() {
        list = new ArrayList<>();
    }

    /**
     * Scans entries in order and returns the channel at the same index as the matching buy
     * currency, in the first entry that matches on sell currency and whose channel list reaches
     * that index. For example, with sellCur "AUD", buyCurList ["CNY","USD"] and channels ["fast"],
     * the pair ("AUD","CNY") gives "fast". The pair ("AUD","USD") finds index 1, which is past the
     * end of the channel list, so the scan moves on to later entries and ends with "normal".
     */
    public String getCurrencyPairChannel(String sellCur, String buyCur) {
        for (int i = 0 ; i < list.size(); i++) {
            XTransfer transfer = list.get(i);
            String sellCurrency = transfer.sellCur;
            List<String> buyCurrencyList = transfer.buyCurList;
            List<String> buyChannelsList = transfer.channels;

            if (TextUtils.equals(sellCurrency, sellCur)) {
                for (int j = 0; j < buyCurrencyList.size(); j++) {
                    String buyCurrency = buyCurrencyList.get(j);
                    if (TextUtils.equals(buyCurrency, buyCur)) {
                        if (j < buyChannelsList.size()) return buyChannelsList.get(j);
                    }
                }
            }
        }
        return "normal";    // 默认
    }


    /**
     * Same index lookup as getCurrencyPairChannel, but over outChannels, and it falls back to an
     * empty string instead of "normal".
     */
    public String getCurrencyPairOutChannel(String sellCur, String buyCur) {
        for (int i = 0 ; i < list.size(); i++) {
            XTransfer transfer = list.get(i);
            String sellCurrency = transfer.sellCur;
            List<String> buyCurrencyList = transfer.buyCurList;
            List<String> outChannelsList = transfer.outChannels;

            if (TextUtils.equals(sellCurrency, sellCur)) {
                for (int j = 0; j < buyCurrencyList.size(); j++) {
                    String buyCurrency = buyCurrencyList.get(j);
                    if (TextUtils.equals(buyCurrency, buyCur)) {
                        if (j < outChannelsList.size()) return outChannelsList.get(j);
                    }
                }
            }
        }
        return "";    // 默认
    }

    @Override
    public XTList deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;

        // Expects a bare array, not the object that serialize produces. Passing serialize's output
        // straight back in throws.
        JSONArray jsonArray = new JSONArray(jsonStr);
        for (int i = 0; i < jsonArray.length(); i++) {
            XTransfer transfer = new XTransfer();
            // Each element is passed on as JSON text, and the instance that comes back is the one
            // stored.
            transfer = transfer.deserialize(jsonArray.getString(i));
            list.add(transfer);
        }
        return this;
    }

    @Override
    public JSONObject serialize(XTList in) throws Exception {

        JSONArray array = new JSONArray();

        for (int i = 0; i < in.list.size(); i++) {
            XTransfer trans = in.list.get(i);
            JSONObject jsonObject = trans.serialize(trans);
            array.put(jsonObject);
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("xtList", array);

        return jsonObject;
    }

}
