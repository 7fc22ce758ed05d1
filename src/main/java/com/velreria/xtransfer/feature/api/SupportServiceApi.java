package com.velreria.xtransfer.feature.api;

import e.k;

import io.reactivex.j;

/**
 * Takes no parameters, so every caller gets the same service list.
 */
public interface SupportServiceApi {
    @e.o.e_2("/api/client/v4/xtransfer/support/service")
    j<k<String>> getSupportServices();
}
