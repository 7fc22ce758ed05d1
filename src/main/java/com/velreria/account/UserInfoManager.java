/*
 * Runs two user operations, each by releasing the previous task of its kind, rejecting a null
 * request with an Exception, and executing a new task. Each task's listener maps the response onto
 * a UserInfoCallback. If isSuccess() is true, it calls onSuccess with the returned user. If it is
 * false, it calls onError with the status, and a transport failure gives onError with its message.
 */
package com.velreria.account;

import com.velreria.account.entity.login.User;
import com.velreria.account.entity.user.response.ModifyNameResponse;
import com.velreria.account.entity.user.response.RefreshUserDataResponse;
import com.velreria.account.login.user.ModifyNameTask;
import com.velreria.account.login.user.RefreshUserDataTask;
import com.velreria.account.profile.user.request.ModifyNameRequest;
import com.velreria.account.profile.user.request.RefreshUserDataRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

/**
 * A rename delivers to the stored callback field, while each refresh delivers to the callback passed
 * with that refresh, so neither operation takes over or clears the other's callback.
 */
public class UserInfoManager {
    private UserInfoCallback callback;
    private ModifyNameTask modifyNameTask;
    private RefreshUserDataTask refreshUserDataTask;

    public void modifyName(ModifyNameRequest modifyNameRequest, UserInfoCallback callback) throws Exception{
        if(modifyNameTask != null){
            modifyNameTask.release();
            modifyNameTask = null;
        }

        if(modifyNameRequest == null){
            throw new Exception("modifyNameRequest = null");
        }

        // Stored in the field, so a second rename started before the first returns takes over its
        // result; the field is set to null after each delivery.
        this.callback = callback;

        modifyNameTask = new ModifyNameTask(modifyNameRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                ModifyNameResponse response = (ModifyNameResponse)o;

                if(UserInfoManager.this.callback != null){
                    if(response.isSuccess()){
                        UserInfoManager.this.callback.onSuccess(response.user);
                    }else{
                        UserInfoManager.this.callback.onError(response.status);
                    }
                }

                UserInfoManager.this.callback = null;
            }

            @Override
            public void onFailure(String failMessage) {
                if(UserInfoManager.this.callback != null){
                    UserInfoManager.this.callback.onError(failMessage);
                }

                UserInfoManager.this.callback = null;
            }
        }, new ModifyNameResponse());
        modifyNameTask.execute();
    }

    public void refreshUserData(RefreshUserDataRequest request, UserInfoCallback callback) throws Exception{
        // The older refresh task is released before the null check, so a call with a null request
        // still drops it and then throws.
        if(refreshUserDataTask != null){
            refreshUserDataTask.release();
            refreshUserDataTask = null;
        }

        if(request == null){
            throw new Exception("refreshUserDataRequest = null");
        }

        // Captured in a final local, so this refresh's listener keeps its own callback; nothing
        // else can replace it and it needs no clearing.
        final UserInfoCallback refreshCallback = callback;

        refreshUserDataTask = new RefreshUserDataTask(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                RefreshUserDataResponse response = (RefreshUserDataResponse)o;

                if(refreshCallback != null){
                    if(response.isSuccess()){
                        refreshCallback.onSuccess(response.user);
                    }else{
                        refreshCallback.onError(response.status);
                    }
                }
            }

            @Override
            public void onFailure(String failMessage) {
                if(refreshCallback != null){
                    refreshCallback.onError(failMessage);
                }
            }
        }, new RefreshUserDataResponse());
        refreshUserDataTask.execute();
    }

    /**
     * Shared by both operations; onError carries either a failed response's status or a transport
     * failure message.
     */
    public interface UserInfoCallback{
        void onSuccess(User userData);

        void onError(String failMessage);
    }
}
