package com.velreria.qiniu.api;

import e.k;
import e.o.e_2;

import io.reactivex.j;

/**
 * Endpoints return a token string; the private variant uses its own path.
 */
public interface QiniuTokenApi {

    @e_2("/api/client/qiniu/token")
    j<k<String>> fetchToken();

    @e_2("/api/client/qiniu/private/token")
    j<k<String>> fetchPrivateToken();

}
