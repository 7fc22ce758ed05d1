/*
 * Declares one Retrofit GET that lists supported banks for a given outChannel, returned as an
 * Observable of a String-typed Response.
 */
package com.velreria.xtransfer.feature.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface SupportBankApi {

    @GET("/api/client/v4/xtransfer/support/bank")
    Observable<Response<String>> getSupportBanks(@Query("outChannel") String outChannel);
}
