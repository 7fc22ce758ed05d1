package com.velreria.xcurrency.app.upgrade.module

import android.app.Activity
import android.content.Context
import android.os.Environment
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta

/**
 * Bugly 升级模块初始化器
 *
 * 职责：配置 Beta 升级 SDK 的参数。
 */
object UpgradeInitializer {
    @JvmField val Companion = this

    /**
     * 初始化 Bugly 升级 SDK
     *
     * @param context 上下文
     * @param appId Bugly 应用 ID
     * @param appChannel 渠道标识
     * @param isDebug 是否调试模式（false = 正式环境）
     * @param icon 通知栏大图标
     * @param smallIcon 通知栏小图标
     * @param cls 允许显示升级弹窗的 Activity 类
     */
    fun init(
        context: Context,
        appId: String,
        appChannel: String,
        isDebug: Boolean,
        icon: Int,
        smallIcon: Int,
        cls: Class<out Activity>
    ) {
        // 是否自动初始化升级模块
        Beta.autoInit = true
        // 是否自动检查升级
        Beta.autoCheckUpgrade = true
        // 延迟初始化时间
        Beta.initDelay = 2 * 1000L
        // 设置是否显示消息通知
        Beta.enableNotification = true
        // 设置通知栏大图标
        Beta.largeIconId = icon
        // 设置通知栏小图标
        Beta.smallIconId = smallIcon

        // 设置更新弹窗默认展示的banner
        Beta.defaultBannerId = icon

        //下载文件保存路径
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        // 关闭打断策略
        Beta.showInterruptedStrategy = false

        // 指定可以显示弹窗的Activity
        Beta.canShowUpgradeActs.add(cls)

        // 设置自定义升级对话框UI布局
        Beta.upgradeDialogLayoutId = R.layout.base_dialog_upgrade

        // 设置更新弹窗生命周期监听
        Beta.upgradeDialogLifecycleListener = UpgradeDialogLifecycleListener()

        // 设置升级下载事件监听
        Beta.downloadListener = UpgradeDownloadListener()

        // 设置升级状态回调
        Beta.upgradeStateListener = UpgradeStateCallback()

        // The channel is carried in the strategy so Bugly reports it alongside the app ID.
        val strategy = BuglyStrategy()
        strategy.setAppChannel(appChannel)
        // The application context is passed so the SDK never holds the caller's Activity; every
        // Beta setting above must be assigned before this call, which is what starts the SDK.
        Bugly.init(context.applicationContext, appId, isDebug, strategy)
    }
}
