/*
 * ViewModel for XRemitActivity, created through ViewModelFactory; it adds nothing to
 * BaseViewModel.
 */
package com.velreria.xtransfer.feature.xremit

import velreria.base.feature.BaseApplication
import velreria.base.feature.BaseViewModel

class XRemitViewModel(app: BaseApplication) : BaseViewModel(app) {
}
