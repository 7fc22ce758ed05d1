/*
 * Stand-in for the Geetest captcha SDK's GT3Listener (com.geetest.sdk): the captcha's callbacks.
 */
package com.geetest.sdk;

public abstract class GT3Listener {

    public abstract void onReceiveCaptchaCode(int result);

    public void onDialogResult(String result) {
    }

    public abstract void onStatistics(String result);

    public abstract void onClosed(int errorCode);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onButtonClick();
}
