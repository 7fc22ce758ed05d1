/*
 * Stand-in for mPaaS's DynamicResourceBizType (com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper):
 * the kinds of resource that dynamic release delivers.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

public enum DynamicResourceBizType {
    BUNDLE, HOTPATCH, RESOURCE
}
