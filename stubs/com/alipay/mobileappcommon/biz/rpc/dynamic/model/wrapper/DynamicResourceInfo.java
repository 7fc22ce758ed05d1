/*
 * Stand-in for mPaaS's DynamicResourceInfo (com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper):
 * one release of resources of one kind.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

public class DynamicResourceInfo {

    public String version;
    public DynamicResourceBizType bizType;
}
