/*
 * Requests an app configuration from one URL with fixed headers and forwards the parsed
 * AppConfigResponse or the error text to a Listener. fetch sends it through ConfigServiceV3 and
 * refresh through ConfigServiceV2; each first releases any running ConfigClient, so at most one
 * client is kept in task. cancel drops the listener and releases the task.
 */
package com.velreria.appconfig;

import com.velreria.appconfig.client.ConfigClient;
import com.velreria.appconfig.entity.response.AppConfigResponse;
import com.velreria.appconfig.service.ConfigServiceV2;
import com.velreria.appconfig.service.ConfigServiceV3;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

import java.util.HashMap;

public class AppConfigLoader {

    private String url;
    private HashMap<String, String> headers;
    private Listener listener;
    private ConfigClient task;

    public AppConfigLoader(String url, HashMap<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * 获取配置
     */
    public void fetch() {
        // Drops the previous client so only the newest request is held in task.
        if (task != null) {
            task.release();
            task = null;
        }
        BaseRequest source = new ConfigServiceV3();
        source.setUrl(url);
        source.setHeaders(headers);
        task = new ConfigClient(source, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The listener is read when the result arrives, not when fetch is called, so
                // setListener or cancel after fetch still take effect.
                if (listener != null) {
                    listener.onSuccess((AppConfigResponse) result);
                }
            }

            @Override
            public void onFailure(String exception) {
                if (listener != null) {
                    listener.onError(exception);
                }
            }
        }, new AppConfigResponse());
        task.execute();
    }

    /**
     * 刷新配置
     */
    public void refresh() {
        if (task != null) {
            task.release();
            task = null;
        }
        BaseRequest source = new ConfigServiceV2();
        source.setUrl(url);
        source.setHeaders(headers);
        task = new ConfigClient(source, new ResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSuccess((AppConfigResponse) result);
                }
            }

            @Override
            public void onFailure(String exception) {
                if (listener != null) {
                    listener.onError(exception);
                }
            }
        }, new AppConfigResponse());
        task.execute();
    }

    /**
     * 设置回调
     *
     * @param listener 回调
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 注销时调用，将不会再收到任何消息
     */
    public void cancel() {
        // Nulling the listener first means any callback still delivered finds no listener and is
        // dropped.
        listener = null;
        if (task != null) {
            task.release();
            task = null;
        }
    }

    public interface Listener {
        void onSuccess(AppConfigResponse response);

        void onError(String exception);
    }

}
