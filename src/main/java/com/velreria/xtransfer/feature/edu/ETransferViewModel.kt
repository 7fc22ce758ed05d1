/*
 * Adds nothing to BaseViewModel and is built only from the application.
 */
package com.velreria.xtransfer.feature.edu

import velreria.base.feature.BaseApplication
import velreria.base.feature.BaseViewModel

class ETransferViewModel(app: BaseApplication): BaseViewModel(app) {
}
