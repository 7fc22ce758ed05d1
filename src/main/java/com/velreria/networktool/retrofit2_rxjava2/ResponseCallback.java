/*
 * Receives a request's outcome: a converted result object, or an error message.
 */
package com.velreria.networktool.retrofit2_rxjava2;

public interface ResponseCallback {

    void onSuccess(Object resultObject);

    void onFailure(String errorMessage);

}
