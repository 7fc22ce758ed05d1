/*
 * Stand-in for mPaaS Nebula's H5AppProvider (com.alipay.mobile.nebula.provider): what the
 * container knows about the offline apps; the container (MPNebula) provides it.
 */
package com.alipay.mobile.nebula.provider;

public interface H5AppProvider {

    /** The version of the offline app that is in place, or null for an unknown app. */
    String getVersion(String appId);
}
