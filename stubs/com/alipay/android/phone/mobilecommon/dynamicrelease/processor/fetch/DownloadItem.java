/*
 * Stand-in for mPaaS's DownloadItem (com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch):
 * what ResourceFetcher needs to fetch one resource of a release. The file is kept as
 * <resId>_<resVersion> in a folder named after the release version.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

public class DownloadItem {

    public final String bizType;
    public final String subDir;
    public final String resId;
    public final String resVersion;
    public final String resStatus;
    public final String networkType;
    public final String fileUrl;
    public final String fileMD5;
    public final String fileContent;
    public final String fileName;
    public final String diffUrl;
    public final String diffMD5;
    public final String diffContent;
    public final long diffFileSize;
    public final String diffFileName;

    public DownloadItem(DynamicResourceBizType bizType, String version, DynamicResourceItem item) {
        this.bizType = bizType.name();
        this.subDir = version;
        resId = item.resId;
        resVersion = item.resVersion;
        resStatus = item.resStatus;
        networkType = item.networkType;
        fileUrl = item.fileUrl;
        fileMD5 = item.fileMD5;
        fileContent = item.fileContent;
        fileName = item.resId + "_" + item.resVersion;
        diffUrl = item.diffUrl;
        diffMD5 = item.diffMD5;
        diffContent = item.diffContent;
        diffFileSize = item.diffFileSize;
        diffFileName = fileName + ".diff";
    }

    @Override
    public String toString() {
        return bizType + ":" + resId + "@" + resVersion;
    }
}
