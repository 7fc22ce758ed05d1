/*
 * Stand-in for mPaaS's MicroApplicationContext (com.alipay.mobile.framework): the framework's
 * services, found by the name of their interface. The H5 container (H5Service) is one of them.
 */
package com.alipay.mobile.framework;

import com.alipay.mobile.h5container.service.H5Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    MicroApplicationContext() {
        services.put(H5Service.class.getName(), new H5Service());
    }

    public Object findServiceByInterface(String className) {
        return className == null ? null : services.get(className);
    }
}
