package velreria.personal.message.feature.version

import android.app.Application
import velreria.base.feature.BaseViewModel

/**
 * 查看版本信息 && 协议
 */
class VersionTermsViewModel(app: Application) : BaseViewModel(app)
