/*
 * Runs one request from a RequestSource and reports the outcome to a ResponseCallback on the
 * Android main thread. execute cancels any running call, subscribes to the source's Observable,
 * and onSubscribe stores the subscription so cancel can dispose it. Each response becomes
 * onFailure with the error body text or onSuccess with the converter's result. After release
 * nothing is reported, since source and callback are both null.
 */
package com.velreria.networktool.retrofit2_rxjava2;

import com.velreria.networktool.retrofit2_rxjava2.scheduler.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class RequestExecutor {

    protected RequestSource requestSource;
    protected JsonConverter converter;
    protected ResponseCallback callback;

    protected CompositeDisposable disposables = new CompositeDisposable();
    protected Disposable disposable;

    public RequestExecutor(RequestSource requestSource, ResponseCallback callback, JsonConverter converter) {
        this.requestSource = requestSource;
        this.callback = callback;
        this.converter = converter;
    }

    /**
     * Disposes the latest subscription and removes it from the composite; returns true only when
     * both exist, so after release it always returns false.
     */
    public boolean cancel() {
        if (disposable != null) {
            disposable.dispose();

            if (disposables != null) {
                disposables.delete(disposable);
                return true;
            }

        }

        return false;
    }

    public void release() {
        cancel();

        if (disposables != null) {
            disposables.clear();
        }

        disposable = null;
        disposables = null;
        callback = null;
        requestSource = null;
    }

    public void execute() {
        // Cancelling first keeps at most one live subscription, so a repeated execute replaces the
        // earlier call instead of delivering two results.
        cancel();

        if (requestSource == null) {
            if (callback != null)
                callback.onFailure("request is null");
            return;
        }

        Observable<Response<String>> clientObservable = requestSource.execute();

        if (clientObservable == null) {
            if (callback != null)
                callback.onFailure("ClientObservable is null");
            return;
        }

        // observeOn moves every callback below onto the main scheduler, whatever thread the source
        // emits on.
        clientObservable
                .observeOn(SchedulerProvider.getInstance().mainScheduler())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        try {
                            // Retrofit fills errorBody only for non-2xx responses, so an HTTP
                            // error status ends in onFailure with the server's text and never
                            // reaches the converter.
                            ResponseBody responseBody = stringResponse.errorBody();
                            if (responseBody != null) {
                                // an error body is reported as a failure
                                if (callback != null)
                                    callback.onFailure(responseBody.string());
                            } else {
                                String responseStr = stringResponse.body();
                                if (callback != null)
                                    callback.onSuccess(converter.deserialize(responseStr));
                            }
                        } catch (Exception e) {
                            // Reading the error body or deserializing can throw; either way the
                            // caller gets onFailure with the exception message, which may be null.
                            e.printStackTrace();
                            if (callback != null)
                                callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
