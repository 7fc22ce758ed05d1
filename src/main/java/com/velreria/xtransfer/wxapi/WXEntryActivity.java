/*
 * Receives WeChat's callback intents and hands them to WeChatManager with itself as the handler.
 * It forwards a sign-in answer and then closes itself; every path ends in finish.
 */
package com.velreria.xtransfer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.traveltao.wechat.WeChatManager;

/**
 * Where WeChat answers the app (the SDK's package + ".wxapi.WXEntryActivity"): a sign-in's answer
 * goes to WeChatManager, which hands its code to the screen that asked. Shows nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback rather than the one that
        // first created the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WeChatManager manager = WeChatManager.getInstance();
        // With no manager, or with an intent the manager can't handle, nothing will call back, so
        // the activity closes at once.
        if (manager == null || !manager.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers are forwarded; other responses are dropped before finishing.
        if (resp instanceof SendAuth.Resp) {
            WeChatManager.getInstance().onAuthResp((SendAuth.Resp) resp);
        }
        finish();
    }
}
