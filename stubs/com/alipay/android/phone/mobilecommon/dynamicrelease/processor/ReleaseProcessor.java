/*
 * Stand-in for mPaaS's ReleaseProcessor (com.alipay.android.phone.mobilecommon.dynamicrelease.processor):
 * one run of dynamic release, named by what triggered it, with the downloads it started.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor;

import com.alipay.mobile.common.transport.download.DownloadRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReleaseProcessor {

    public final String when;
    private final List<DownloadRequest> requests = new CopyOnWriteArrayList<>();

    public ReleaseProcessor(String when) {
        this.when = when;
    }

    public void addRequest(DownloadRequest request) {
        requests.add(request);
    }
}
