/*
 * Retrofit endpoint that PUTs a caller-built body to the feedback path, returning the response
 * through RxJava.
 */
package com.velreria.feedback.feature.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface FeedbackApi {
    @PUT("/api/client/feedback")
    Observable<Response<String>> submitFeedback(@Body RequestBody requestBody);
}
