/*
 * Adds nothing to BaseViewModel; XTransferWebActivity uses it as its view model type.
 */
package com.velreria.xtransfer.feature

import android.app.Application
import velreria.base.feature.BaseViewModel

class XtransferWebViewModel(app: Application) : BaseViewModel(app) {

}
