/*
 * Huawei HMS implementation of PushPlatform. Construction initialises HMSAgent with the
 * application, bindActivity requests a push token, and destroy tears the agent down.
 */
package com.velreria.push.helper.huawei;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.velreria.push.helper.PushPlatform;

public class HuaweiPushHelper implements PushPlatform {

    public HuaweiPushHelper(Application application) {
        HMSAgent.init(application);
    }

    @Override
    public void onToken(String token) {

    }

    @Override
    public void bindActivity(Activity activity) {
        // The result code is ignored; the token arrives at HuaweiPushReceiver.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {



            }
        });
    }

    /**
     * Undoes the constructor's HMSAgent.init; nothing else in this class calls init again.
     */
    public void destroy(){
        HMSAgent.destroy();
    }

}
