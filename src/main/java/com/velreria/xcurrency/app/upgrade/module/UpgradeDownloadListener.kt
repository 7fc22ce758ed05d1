/*
 * Receives Bugly upgrade download callbacks for receive, completion and failure; every handler is
 * empty, so downloads get no app-side reaction.
 */
package com.velreria.xcurrency.app.upgrade.module

import com.tencent.bugly.beta.download.DownloadListener
import com.tencent.bugly.beta.download.DownloadTask

/**
 * 升级下载事件监听器
 *
 * 当前为空实现。
 */
class UpgradeDownloadListener internal constructor() : DownloadListener {
    override fun onReceive(downloadTask: DownloadTask) {
    }

    override fun onCompleted(downloadTask: DownloadTask) {
    }

    override fun onFailed(downloadTask: DownloadTask, i: Int, s: String) {
    }
}
