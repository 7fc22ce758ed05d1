/*
 * Stand-in for mPaaS Nebula's H5PublicRsaProvider (com.alipay.mobile.nebula.provider): the app's
 * public RSA key, which checks the signature of offline packages.
 */
package com.alipay.mobile.nebula.provider;

public interface H5PublicRsaProvider {

    String getPublicRsa();
}
