// TEMPORARY (helper "web", own build only, to be deleted): stands for XTransferFiveActivity until remittance.main compiles.
package com.velreria.xtransfer.feature

open class XTransferFiveActivity : android.app.Activity() {
    fun showMessage(couponId: String?, enable: Boolean) {}
    fun setLocation(couponId: String?) {}
}
