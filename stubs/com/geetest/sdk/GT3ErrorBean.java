/*
 * Stand-in for the Geetest captcha SDK's GT3ErrorBean (com.geetest.sdk): a captcha error's code and
 * description.
 */
package com.geetest.sdk;

public class GT3ErrorBean {

    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorDesc;
    }
}
