/*
 * Declares one Retrofit GET call that sends an account, ICNo, phone and name as query parameters
 * and emits the raw response body as a string.
 */
package com.velreria.account.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface BankInfoApi {
    /**
     * 获取银行信息
     */
    @GET("/api/client/v4/xtransfer/bank/info")
    Observable<Response<String>> queryBankInfo(@Query("account") String account,
                               @Query("ICNo") String icno,
                               @Query("phone") String phone,
                               @Query("name") String name);
}
