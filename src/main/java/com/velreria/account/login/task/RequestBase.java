/*
 * Base request whose constructor passes null source, callback and converter to RequestExecutor.
 */
package com.velreria.account.login.task;

import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;

/**
 * 请求基类
 */

public class RequestBase extends RequestExecutor {

    protected RequestBase() {
        super(null, null, null);
    }
}
