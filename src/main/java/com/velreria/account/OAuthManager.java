/*
 * Runs eight account requests through the same steps: release and drop the previous task of that
 * kind, reject a null request with an Exception, store the caller's callback in a field, then
 * build a task with an anonymous ResponseCallback and execute it. Seven of them check isSuccess()
 * on the delivered response. A true result calls onSuccess or onLoginSuccess with the returned
 * user, and a false one calls onError with the response status. requestGeetestA1 instead parses
 * the response data into a JSONObject. A transport failure always goes to onError with its
 * message, and each listener sets its callback field to null after delivering.
 */
package com.velreria.account;

import com.velreria.account.entity.login.User;
import com.velreria.account.entity.login.request.BindOAuthRequest;
import com.velreria.account.entity.login.request.ChangePhoneRequest;
import com.velreria.account.entity.login.request.GeetestA1Request;
import com.velreria.account.entity.login.request.LoginOAuthRequest;
import com.velreria.account.entity.login.request.LogoutRequest;
import com.velreria.account.entity.login.request.SendCodeOAuthRequest;
import com.velreria.account.entity.login.request.ThirdBindRequest;
import com.velreria.account.entity.login.request.UnBindOAuthRequest;
import com.velreria.account.entity.login.response.BindOAuthResponse;
import com.velreria.account.entity.login.response.ChangePhoneResponse;
import com.velreria.account.entity.login.response.GeetestA1Response;
import com.velreria.account.entity.login.response.LoginOAuthResponse;
import com.velreria.account.entity.login.response.LogoutResponse;
import com.velreria.account.entity.login.response.SendCodeOAuthResponse;
import com.velreria.account.entity.login.response.ThirdBindResponse;
import com.velreria.account.entity.login.response.UnBindOAuthResponse;
import com.velreria.account.login.task.BindOAuthTask;
import com.velreria.account.login.task.ChangePhoneTask;
import com.velreria.account.login.task.GeetestA1Task;
import com.velreria.account.login.task.LoginOAuthTask;
import com.velreria.account.login.task.LogoutTask;
import com.velreria.account.login.task.SendCodeOAuthTask;
import com.velreria.account.login.task.ThirdBindTask;
import com.velreria.account.login.task.UnBindOAuthTask;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each operation keeps at most one task of its own kind. Login keeps its callback in its own field,
 * but all other OAuthCallback operations share the single callback field. Starting a second such
 * operation replaces the first one's callback, so the first one's result goes to the new caller,
 * and whichever finishes first clears the field for both.
 */
public class OAuthManager {
    /**
     * Shared by sendCodeOAuth, bindOAuth, unBindOAuth, changePhone, thirdBind and logout; each of
     * their listeners reads this field when the result arrives, not the callback that was passed
     * in.
     */
    private OAuthCallback callback;
    /**
     * Written only by loginOAuth, so a pending login result is redirected only by another login
     * call.
     */
    private OAuthCallback loginCallback;
    private GeetestCallback geetestCallback;
    private GeetestA1Task geetestTask;
    /**
     * One task field per operation; each is released and replaced when that same operation starts
     * again, so a field never holds more than one task.
     */
    private LoginOAuthTask loginTask;
    private BindOAuthTask bindTask;
    private UnBindOAuthTask unBindTask;
    private ChangePhoneTask changePhoneTask;
    private SendCodeOAuthTask sendCodeTask;
    private ThirdBindTask thirdBindTask;
    private LogoutTask logoutTask;

    /**
     * Unlike the other operations, there is no isSuccess() check here: any response the task
     * delivers as a success is parsed and handed to onSuccess.
     */
    public void requestGeetestA1(GeetestA1Request geetestA1Request, GeetestCallback callback) throws Exception {
        // The previous task is released before the null check, so a call with a null request still
        // drops the pending task and then throws.
        if(geetestTask != null){
            geetestTask.release();
            geetestTask = null;
        }

        if(geetestA1Request == null){
            throw new Exception("geetestA1Request = null");
        }

        // May be null; both listener methods check it before calling.
        this.geetestCallback = callback;

        geetestTask = new GeetestA1Task(geetestA1Request, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast relies on the task delivering an object of the response type passed as
                // its last argument; any other type throws ClassCastException here.
                GeetestA1Response geetestA1Response = (GeetestA1Response)o;

                if(geetestCallback != null){
                    // If getData() is not valid JSON, the JSONException is only printed, the
                    // callback gets neither onSuccess nor onError, and the field is still cleared
                    // below.
                    try {
                        geetestCallback.onSuccess(new JSONObject(geetestA1Response.getData()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Cleared after every delivery, so nothing further reaches this callback.
                geetestCallback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(geetestCallback != null){
                    geetestCallback.onError(failMessage);
                }

                geetestCallback = null;
            }
        }, new GeetestA1Response());
        geetestTask.execute();
    }

    /**
     * Success is reported through the no-argument onSuccess(), since no user is read from this
     * response.
     */
    public void sendCodeOAuth(SendCodeOAuthRequest sendCodeOAuthRequest, OAuthCallback callback) throws Exception {
        if(sendCodeTask != null){
            sendCodeTask.release();
            sendCodeTask = null;
        }

        if(sendCodeOAuthRequest == null){
            throw new Exception("sendCodeOAuthRequest = null");
        }

        this.callback = callback;

        sendCodeTask = new SendCodeOAuthTask(sendCodeOAuthRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                SendCodeOAuthResponse response = (SendCodeOAuthResponse)o;

                // The field is read at delivery time, so this result goes to whichever
                // shared-field caller stored a callback last.
                if(OAuthManager.this.callback != null){
                    if(response.isSuccess()){
                        OAuthManager.this.callback.onSuccess();
                    }else{
                        // A response that arrives but is not successful reports its status through
                        // onError, the same method that onFailure uses for a transport failure
                        // message.
                        OAuthManager.this.callback.onError(response.status);
                    }
                }

                OAuthManager.this.callback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(OAuthManager.this.callback != null){
                    OAuthManager.this.callback.onError(failMessage);
                }

                OAuthManager.this.callback = null;
            }
        }, new SendCodeOAuthResponse());

        sendCodeTask.execute();
    }

    /**
     * The request must be non-null; a successful login hands the response's user to onLoginSuccess
     * of loginCallback.
     */
    public void loginOAuth(LoginOAuthRequest loginOAuthRequest, OAuthCallback callback) throws Exception {
        if(loginTask != null){
            loginTask.release();
            loginTask = null;
        }

        if(loginOAuthRequest == null){
            throw new Exception("loginOAuthRequest = null");
        }

        this.loginCallback = callback;

        loginTask = new LoginOAuthTask(loginOAuthRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                LoginOAuthResponse response = (LoginOAuthResponse)o;

                if(loginCallback != null){
                    if(response.isSuccess()){
                        // response.user is passed on without a null check.
                        loginCallback.onLoginSuccess(response.user);
                    }else{
                        loginCallback.onError(response.status);
                    }
                }

                loginCallback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(loginCallback != null){
                    loginCallback.onError(failMessage);
                }

                loginCallback = null;
            }
        }, new LoginOAuthResponse());

        loginTask.execute();
    }

    /**
     * Success hands the user from the response to onLoginSuccess, the same route as a login, but
     * through the shared callback field rather than loginCallback.
     */
    public void bindOAuth(BindOAuthRequest bindOAuthRequest, OAuthCallback callback) throws Exception {
        if(bindTask != null){
            bindTask.release();
            bindTask = null;
        }

        if(bindOAuthRequest == null){
            throw new Exception("bindOAuthRequest = null");
        }

        this.callback = callback;

        bindTask = new BindOAuthTask(bindOAuthRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                BindOAuthResponse response = (BindOAuthResponse)o;

                if(OAuthManager.this.callback != null){
                    if(response.isSuccess()){
                        OAuthManager.this.callback.onLoginSuccess(response.user);
                    }else{
                        OAuthManager.this.callback.onError(response.status);
                    }
                }

                OAuthManager.this.callback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(OAuthManager.this.callback != null){
                    OAuthManager.this.callback.onError(failMessage);
                }

                OAuthManager.this.callback = null;
            }
        }, new BindOAuthResponse());

        bindTask.execute();
    }

    public void unBindOAuth(UnBindOAuthRequest unbindOAuthRequest, final OAuthCallback callback) throws Exception {
        if(unBindTask != null){
            unBindTask.release();
            unBindTask = null;
        }

        if(unbindOAuthRequest == null){
            throw new Exception("unBindOAuthRequest = null");
        }

        this.callback = callback;

        // As in bindOAuth, a successful response is reported with its user through onLoginSuccess.
        unBindTask = new UnBindOAuthTask(unbindOAuthRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                UnBindOAuthResponse response = (UnBindOAuthResponse)o;

                if(OAuthManager.this.callback != null){
                    if(response.isSuccess()){
                        OAuthManager.this.callback.onLoginSuccess(response.user);
                    }else{
                        OAuthManager.this.callback.onError(response.status);
                    }
                }

                OAuthManager.this.callback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(OAuthManager.this.callback != null){
                    OAuthManager.this.callback.onError(failMessage);
                }

                OAuthManager.this.callback = null;
            }
        }, new UnBindOAuthResponse());

        unBindTask.execute();
    }

    public void changePhone(ChangePhoneRequest changePhoneRequest, final OAuthCallback callback) throws Exception {
        if(changePhoneTask != null){
            changePhoneTask.release();
            changePhoneTask = null;
        }

        if(changePhoneRequest == null){
            throw new Exception("changePhoneRequest = null");
        }

        this.callback = callback;

        // A successful phone change also returns the user through onLoginSuccess of the shared
        // field.
        changePhoneTask = new ChangePhoneTask(changePhoneRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                ChangePhoneResponse response = (ChangePhoneResponse)o;

                if(OAuthManager.this.callback != null){
                    if(response.isSuccess()){
                        OAuthManager.this.callback.onLoginSuccess(response.user);
                    }else{
                        OAuthManager.this.callback.onError(response.status);
                    }
                }

                OAuthManager.this.callback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(OAuthManager.this.callback != null){
                    OAuthManager.this.callback.onError(failMessage);
                }

                OAuthManager.this.callback = null;
            }
        }, new ChangePhoneResponse());

        changePhoneTask.execute();
    }

    public void thirdBind(ThirdBindRequest thirdBindRequest, final OAuthCallback callback) throws Exception {
        if(thirdBindTask != null){
            thirdBindTask.release();
            thirdBindTask = null;
        }

        if(thirdBindRequest == null){
            throw new Exception("thirdBindRequest = null");
        }

        this.callback = callback;

        // Same mapping as bindOAuth: user to onLoginSuccess on success, status to onError
        // otherwise.
        thirdBindTask = new ThirdBindTask(thirdBindRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                ThirdBindResponse response = (ThirdBindResponse) o;

                if(OAuthManager.this.callback != null){
                    if(response.isSuccess()){
                        OAuthManager.this.callback.onLoginSuccess(response.user);
                    }else{
                        OAuthManager.this.callback.onError(response.status);
                    }
                }

                OAuthManager.this.callback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(OAuthManager.this.callback != null){
                    OAuthManager.this.callback.onError(failMessage);
                }

                OAuthManager.this.callback = null;
            }
        }, new ThirdBindResponse());
        thirdBindTask.execute();
    }

    /**
     * Reports success with the no-argument onSuccess(), like sendCodeOAuth.
     */
    public void logout(LogoutRequest logoutRequest, final OAuthCallback callback) throws Exception {
        if(logoutTask != null){
            logoutTask.release();
            logoutTask = null;
        }

        if(logoutRequest == null){
            throw new Exception("logoutRequest = null");
        }

        this.callback = callback;

        logoutTask = new LogoutTask(logoutRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                LogoutResponse logoutResponse = (LogoutResponse)o;

                if(OAuthManager.this.callback != null){
                    if(logoutResponse.isSuccess()){
                        OAuthManager.this.callback.onSuccess();
                    }else{
                        OAuthManager.this.callback.onError(logoutResponse.status);
                    }
                }

                OAuthManager.this.callback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(OAuthManager.this.callback != null){
                    OAuthManager.this.callback.onError(failMessage);
                }

                OAuthManager.this.callback = null;
            }
        }, new LogoutResponse());
        logoutTask.execute();
    }

    // The geetest task itself is not released here; only its callback is dropped.
    public void cancelAll(){
        // Each task is released and its field set to null, so the next call of that operation
        // finds nothing to release.
        if(sendCodeTask != null){
            sendCodeTask.release();
            sendCodeTask = null;
        }

        if(loginTask != null){
            loginTask.release();
            loginTask = null;
        }

        if(bindTask != null){
            bindTask.release();
            bindTask = null;
        }

        if(unBindTask != null){
            unBindTask.release();
            unBindTask = null;
        }

        if(changePhoneTask != null){
            changePhoneTask.release();
            changePhoneTask = null;
        }

        if(thirdBindTask != null){
            thirdBindTask.release();
            thirdBindTask = null;
        }

        if(logoutTask != null){
            logoutTask.release();
            logoutTask = null;
        }

        // Clearing the fields after releasing means a result that a released task still delivers
        // finds null and is dropped.
        callback = null;
        loginCallback = null;
        // With the callbacks cleared, a geetest response that still arrives is dropped, because
        // its onSuccess and onFailure check for null first.
        geetestCallback = null;
    }

    /**
     * sendCodeOAuth and logout use onSuccess, while login, bind, unbind, changePhone and thirdBind
     * use onLoginSuccess. Every OAuthCallback operation uses onError, for both a failed status and
     * a transport failure.
     */
    public interface OAuthCallback{
        void onSuccess();

        void onLoginSuccess(User user);

        void onError(String failMessage);
    }

    /**
     * Used only by requestGeetestA1; onSuccess receives the response data already parsed into a
     * JSONObject.
     */
    public interface GeetestCallback{
        void onError(String failMessage);

        void onSuccess(JSONObject data);
    }
}
