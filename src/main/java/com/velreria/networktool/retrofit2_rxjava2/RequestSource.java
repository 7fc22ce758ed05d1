/*
 * Contract a request fulfils: its JSON body, and an Observable yielding the raw string response.
 */
package com.velreria.networktool.retrofit2_rxjava2;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.Response;

public interface RequestSource {
    JSONObject buildBody();
    Observable<Response<String>> execute();
}
