/*
 * Stand-in for mPaaS Nebula's H5Service (com.alipay.mobile.h5container.service): the H5 container.
 * It keeps the plugins that the app registers (MPNebula.registerH5Plugin), makes pages with them
 * and knows the page on top. Each page gets its own instance of a plugin, except that a plugin of
 * scope "service" is one instance for all pages.
 */
package com.alipay.mobile.h5container.service;

import android.app.Activity;
import android.util.Log;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class H5Service {

    private final Map<String, String> pluginScopes = new LinkedHashMap<>();
    private final Map<String, H5Plugin> servicePlugins = new LinkedHashMap<>();
    private final List<H5Page> pages = new ArrayList<>();

    public synchronized void addPluginConfig(String className, String scope) {
        pluginScopes.put(className, scope);
        servicePlugins.remove(className);
    }

    public synchronized H5Page createPage(Activity activity, H5Bundle bundle) {
        Map<H5Plugin, H5EventFilter> plugins = new LinkedHashMap<>();
        for (Map.Entry<String, String> config : pluginScopes.entrySet()) {
            H5Plugin plugin = "service".equals(config.getValue()) ? servicePlugins.get(config.getKey()) : null;
            if (plugin == null) {
                try {
                    plugin = (H5Plugin) Class.forName(config.getKey()).newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    Log.w("H5Service", "plugin " + config.getKey() + " not created", e);
                    continue;
                }
                if ("service".equals(config.getValue())) {
                    servicePlugins.put(config.getKey(), plugin);
                }
            }
            H5EventFilter filter = new H5EventFilter();
            plugin.onPrepare(filter);
            plugins.put(plugin, filter);
        }
        H5Page page = new H5Page(activity, bundle.getParams(), plugins);
        pages.add(page);
        return page;
    }

    /** The newest page whose activity is still open; pages of closed activities are dropped. */
    public synchronized H5Page getTopH5Page() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            H5Page page = pages.get(i);
            if (page.isAlive()) {
                return page;
            }
            pages.remove(i);
        }
        return null;
    }
}
