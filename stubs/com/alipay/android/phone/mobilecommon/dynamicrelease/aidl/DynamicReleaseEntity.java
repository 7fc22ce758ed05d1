/*
 * Stand-in for mPaaS's DynamicReleaseEntity (com.alipay.android.phone.mobilecommon.dynamicrelease.aidl):
 * a fetched resource and the local file that holds it.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl;

public class DynamicReleaseEntity {

    public final String version;
    public final String resId;
    public final String resVersion;
    public final String resType;
    public final String issueDesc;
    public final String localFile;

    public DynamicReleaseEntity(String version, String resId, String resVersion, String resType, String issueDesc,
                                String localFile) {
        this.version = version;
        this.resId = resId;
        this.resVersion = resVersion;
        this.resType = resType;
        this.issueDesc = issueDesc;
        this.localFile = localFile;
    }
}
