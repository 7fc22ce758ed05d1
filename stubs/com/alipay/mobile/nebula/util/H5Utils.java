/*
 * Stand-in for mPaaS Nebula's H5Utils (com.alipay.mobile.nebula.util): the container's providers
 * and reading of event parameters.
 */
package com.alipay.mobile.nebula.util;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.provider.H5ProviderManager;

public final class H5Utils {

    private static final H5ProviderManager PROVIDER_MANAGER = new H5ProviderManager();

    private H5Utils() {
    }

    public static H5ProviderManager getH5ProviderManager() {
        return PROVIDER_MANAGER;
    }

    public static void setProvider(String name, Object provider) {
        PROVIDER_MANAGER.setProvider(name, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return (T) PROVIDER_MANAGER.getProvider(name);
    }

    /** The value as text, or "" when the key is missing. */
    public static String getString(JSONObject param, String key) {
        String value = param == null ? null : param.getString(key);
        return value == null ? "" : value;
    }
}
