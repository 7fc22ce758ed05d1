/*
 * Holds one shared set of transfer-source options, looked up by channel, and tells registered
 * listeners when a fetch ends. The constructor seeds the cache from a built-in JSON default.
 * requestSources replaces that data from the server. getTransferSource reads whatever data is
 * current, so callers get options even before a fetch succeeds or when it fails.
 */
package com.velreria.xtransfer.feature.remittance.order.source;

import android.content.Context;

import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.remittance.order.entity.order_source.OrderTransferSourceRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.order_source.OrderTransferSourceResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.order_source.TransferSource;

import java.util.ArrayList;
import java.util.List;

public class TransferSourceCache {

    /**
     * Kept in order. addListener keeps each listener at most once, and the notify methods skip
     * null entries.
     */
    private List<SourceListener> listeners = new ArrayList<>();
    private OrderTransferSourceCall sourceCall;
    /**
     * Holds the built-in default until a fetch succeeds, then the last fetched reply. It is null
     * when the default failed to parse and no fetch has succeeded.
     */
    private OrderTransferSourceResponse response;

    private TransferSourceCache() {
        // 本地默认值
        String easyEuroCache = "{  \"easyeuro\": {    \"purpose\": {      \"FamilySupport\": \"\u8d61\u517b\u5bb6\u5ead\"    },    \"fundsSource\": {      \"SalaryOrSaving\": \"\u85aa\u916c\u6216\u5b58\u6b3e\",      \"BusinessIncome\": \"\u4e1a\u52a1\u6536\u5165\"    },    \"relationship\": {      \"Self\": \"\u81ea\u5df1\",      \"Spouse\": \"\u4f34\u4fa3\",      \"Children\": \"\u5b50\u5973\",      \"Parent\": \"\u7236\u6bcd\",      \"Sibling\": \"\u5144\u5f1f\",      \"Relative\": \"\u5176\u4ed6\u4eb2\u621a\"    }  },  \"easypay\": {    \"purpose\": {      \"alimony\": \"\u8d61\u517b\u8d39\",      \"employment_income\": \"\u52a1\u5de5\u62a5\u916c\",      \"service_income\": \"\u4f1a\u8ba1\u3001\u6cd5\u5f8b\u54a8\u8be2\u670d\u52a1\u6536\u5165\",      \"others\": \"\u5176\u4ed6\"    }  },  \"omipay\": {    \"purpose\": {      \"alimony\": \"\u8d61\u517b\u8d39\",      \"employment_income\": \"\u52a1\u5de5\u62a5\u916c\",      \"service_income\": \"\u4f1a\u8ba1\u3001\u6cd5\u5f8b\u54a8\u8be2\u670d\u52a1\u6536\u5165\",      \"others\": \"\u5176\u4ed6\"    }  }}";
        try {
            // The string has three top-level keys, each with a purpose map, and the first also has
            // fundsSource and relationship maps. A parse failure is only printed, leaving response
            // null.
            response = new OrderTransferSourceResponse().deserialize(easyEuroCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final class InstanceHolder {
        /**
         * Created when getInstance first loads InstanceHolder, so the default is parsed once, on
         * first use.
         */
        private static final TransferSourceCache INSTANCE = new TransferSourceCache();
    }

    public static TransferSourceCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void removeListener(SourceListener callback) {
        if (listeners.contains(callback)) listeners.remove(callback);
    }

    public void requestSources(Context context) {
        // 已经初始化了
        RequestExecutor previousCall = sourceCall;
        // An earlier request is released and cleared before a new one starts, so sourceCall holds
        // at most one executor.
        if (previousCall != null) {
            previousCall.release();
            sourceCall = null;
        }

        // The application context is passed so that the request held by this long-lived singleton
        // keeps no Activity alive.
        OrderTransferSourceRequest orderTransferSourceRequest = new OrderTransferSourceRequest(context.getApplicationContext());
        sourceCall = new OrderTransferSourceCall(orderTransferSourceRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                response = (OrderTransferSourceResponse) object;
                notifySuccess();
            }

            @Override
            public void onFailure(String message) {
                // With data cached, such as the built-in default, a failed fetch still reports
                // onSuccess with that data. onFailure is sent only when nothing is cached.
                if (response != null) {
                    notifySuccess();
                } else {
                    notifyFailure();
                }
            }
        }, new OrderTransferSourceResponse());
        sourceCall.execute();
    }

    private void notifySuccess() {
        for (SourceListener i : listeners) {
            if (i != null) i.onSuccess(response);
        }
    }

    private void notifyFailure() {
        for (SourceListener i : listeners) {
            if (i != null) i.onFailure();
        }
    }

    public void addListener(SourceListener callback) {
        // Removing first means a re-added listener moves to the end instead of being registered
        // twice.
        if (listeners.contains(callback)) listeners.remove(callback);
        listeners.add(callback);
    }

    public TransferSource getTransferSource(String channel) {
        // Returns null when nothing is cached. Otherwise the response does the lookup by channel.
        return response != null ? response.getTransferSourceFromChannel(channel) : null;
    }

    public interface SourceListener {
        void onFailure();
        void onSuccess(OrderTransferSourceResponse response);
    }

}
