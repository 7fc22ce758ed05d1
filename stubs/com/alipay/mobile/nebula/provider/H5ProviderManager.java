/*
 * Stand-in for mPaaS Nebula's H5ProviderManager (com.alipay.mobile.nebula.provider): the
 * container's providers, kept under the name of the interface that each one implements.
 */
package com.alipay.mobile.nebula.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5ProviderManager {

    private final Map<String, Object> providers = new ConcurrentHashMap<>();

    public void setProvider(String name, Object provider) {
        if (provider == null) {
            providers.remove(name);
        } else {
            providers.put(name, provider);
        }
    }

    public Object getProvider(String name) {
        return providers.get(name);
    }
}
