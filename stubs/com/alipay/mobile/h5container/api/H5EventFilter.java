/*
 * Stand-in for mPaaS Nebula's H5EventFilter (com.alipay.mobile.h5container.api): the actions that
 * one plugin listens to.
 */
package com.alipay.mobile.h5container.api;

import java.util.HashSet;
import java.util.Set;

public class H5EventFilter {

    private final Set<String> actions = new HashSet<>();

    public void addAction(String action) {
        actions.add(action);
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }
}
