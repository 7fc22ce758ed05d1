/*
 * Stand-in for mPaaS's DynamicResourceItem (com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper):
 * one resource of a release: where to get it whole (url or inline base64) or as a diff, and its MD5s.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

import java.util.HashMap;
import java.util.Map;

public class DynamicResourceItem {

    public String resId;
    public String resVersion;
    public String resType;
    public String resStatus;
    public String issueDesc;
    public String fileUrl;
    public String fileMD5;
    public String fileContent;
    public String diffUrl;
    public String diffMD5;
    public String diffContent;
    public long diffFileSize;
    public String networkType;

    public Map<String, String> getLogParams() {
        Map<String, String> params = new HashMap<>();
        params.put("resType", resType);
        params.put("networkType", networkType);
        return params;
    }
}
