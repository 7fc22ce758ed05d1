/*
 * Bugly upgrade state listener registered by UpgradeInitializer; all five handlers are empty, so
 * no state change triggers anything here.
 */
package com.velreria.xcurrency.app.upgrade.module

import com.tencent.bugly.beta.upgrade.UpgradeStateListener

/**
 * 升级状态回调
 *
 * 当前为空实现。
 */
class UpgradeStateCallback internal constructor() : UpgradeStateListener {
    override fun onUpgradeSuccess(b: Boolean) {
    }

    override fun onUpgradeFailed(b: Boolean) {
    }

    override fun onUpgrading(b: Boolean) {
    }

    override fun onDownloadCompleted(b: Boolean) {
    }

    override fun onUpgradeNoVersion(b: Boolean) {
    }
}
