/*
 * Stand-in for mPaaS Nebula's H5Bundle (com.alipay.mobile.h5container.api): the start parameters
 * of a page (appId, url and the rest).
 */
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

public class H5Bundle {

    private Bundle params = new Bundle();

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }
}
