/*
 * Builds Retrofit service proxies whose responses arrive as plain strings, with optional fixed
 * headers added to every request. The constructor prepares both the Retrofit builder and the
 * OkHttp builder, and createService joins them, so interceptors and timeouts must be set before
 * that call. Calls made through the services subscribe on the io scheduler.
 */
package com.velreria.networktool.retrofit2_rxjava2.client;

import app.base.util.PrivacyManager;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.velreria.networktool.retrofit2_rxjava2.scheduler.SchedulerProvider;
import com.velreria.networktool.retrofit2_rxjava2.util.ResponseStringConverterFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitClient {

    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder builder;
    private HashMap<String, String> headers;

    /**
     * Header and logging interceptors are installed only for a non-empty map; a null or empty map
     * leaves just the retry and timeout settings.
     */
    public RetrofitClient(String baseUrl, HashMap<String, String> headers) {
        builder = new OkHttpClient.Builder();

        // The map is kept by reference and read at request time, so entries changed later apply to
        // later requests.
        this.headers = headers;

        Retrofit.Builder strBuilder = new Retrofit.Builder();
        strBuilder.baseUrl(baseUrl);
        strBuilder.addConverterFactory(new ResponseStringConverterFactory());
        strBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.getInstance().ioScheduler()));
        retrofitBuilder = strBuilder;

        if (headers != null && headers.size() > 0) {
            Interceptor headerInterceptor = createHeaderInterceptor();
            // HTTP body logging
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    if (PrivacyManager.isLogEnabled()) {
                        String s = "OkHttp = " + message;
                    }
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(headerInterceptor)
                    .addInterceptor(loggingInterceptor);
        }
        // Connect attempts give up after 5 seconds; retryOnConnectionFailure lets OkHttp retry
        // when a connection cannot be made.
        builder
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS);
    }

    private Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder builder = original.newBuilder();

                // Request Headers map
                for (String key : headers.keySet()) {
                    // addHeader appends, so a header the request already carries under the same
                    // name is kept alongside this one rather than replaced.
                    builder.addHeader(key, headers.get(key));
                }

                Request.Builder requestBuilder = builder.method(original.method(), original.body());
                Request request = requestBuilder.build();

                return chain.proceed(request);
            }
        };
    }

    public <S> S createService(Class<S> serviceClass) {
        // A new OkHttpClient is built from the shared builder on every call, so each service gets
        // its own client.
        retrofitBuilder.client(builder.build());
        return retrofitBuilder.build().create(serviceClass);
    }

}
