/*
 * Sends one request to a fixed url with fixed headers and reports whether the response marks a
 * unique login. The url and headers are given once to the constructor and reused by every check.
 * Each new check releases the previous task and clears its callback before storing the new
 * callback and executing a fresh task. cancel() ends the current check and releases any other task
 * field that is set.
 */
package com.velreria.account;

import com.velreria.account.entity.login.request.CheckUniqueLoginRequest;
import com.velreria.account.entity.login.response.CheckUniqueLoginResponse;
import com.velreria.account.login.task.CheckUniqueLoginTask;
import com.velreria.account.login.task.LoginOAuthTask;
import com.velreria.account.login.task.LogoutTask;
import com.velreria.account.login.task.RequestBase;
import com.velreria.account.login.task.SendCodeOAuthTask;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

import java.util.HashMap;

/**
 * Checks unique login at the given url, sending the given headers.
 */
@Deprecated
public class UniqueLoginChecker {
    private CheckUniqueLoginTask uniqueLoginTask;
    private UniqueLoginCallback callback;
    private HashMap<String, String> headers;
    private String url;
    private LoginOAuthTask loginTask;
    private RequestBase oAuthTask;
    private SendCodeOAuthTask sendCodeTask;
    private LogoutTask logoutTask;

    /**
     * The map is kept, not copied, and handed to every new request in checkUniqueLogin.
     */
    public UniqueLoginChecker(String url, HashMap<String, String> headers){
        this.url = url;
        this.headers = headers;
    }

    /**
     * The callback is cleared only when a task exists; it is set only together with a task, so no
     * callback is left without one.
     */
    private void cancelCheck(){
        if(uniqueLoginTask != null){
            uniqueLoginTask.release();
            uniqueLoginTask = null;
            callback = null;
        }
    }

    public void checkUniqueLogin(UniqueLoginCallback callback){
        BaseRequest request = new CheckUniqueLoginRequest();
        request.setHeaders(headers);
        request.setUrl(url);

        cancelCheck();

        this.callback = callback;

        uniqueLoginTask = new CheckUniqueLoginTask(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Unlike the OAuthManager listeners, this one does not clear the callback after
                // delivering, so it stays set until the next check or cancel.
                if(UniqueLoginChecker.this.callback != null){
                    CheckUniqueLoginResponse response = (CheckUniqueLoginResponse)obj;
                    if(response.isUniqueLogin()){
                        UniqueLoginChecker.this.callback.onUniqueLogin();
                    }else {
                        // A response that is not a unique login is reported through onError with
                        // an empty message rather than a separate method.
                        UniqueLoginChecker.this.callback.onError("");
                    }
                }
            }

            @Override
            public void onFailure(String failMessage) {
                if(UniqueLoginChecker.this.callback != null){
                    UniqueLoginChecker.this.callback.onError(failMessage);
                }
            }
        }, new CheckUniqueLoginResponse());

        uniqueLoginTask.execute();
    }

    public void cancel(){
        cancelCheck();

        if(loginTask != null) {
            loginTask.release();
        }

        if(uniqueLoginTask != null) {
            uniqueLoginTask.release();
        }

        if(oAuthTask != null) {
            oAuthTask.release();
        }

        if(sendCodeTask != null) {
            sendCodeTask.release();
        }

        if(logoutTask != null) {
            logoutTask.release();
        }
    }

    public interface UniqueLoginCallback{
        public void onError(String failMessage);

        public void onUniqueLogin();
    }
}
