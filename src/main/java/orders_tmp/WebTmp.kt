// TEMPORARY (helper "orders", own build only, to be deleted): stands for the web issue's classes until they compile.
package com.velreria.xtransfer.feature

class XTransferWebActivity : android.app.Activity()

class XTransferH5Plugin {
    fun sendUploadResult(key: String, image: String) {}
    object RemitUserState {
        @JvmStatic fun setCurrencyPair(pair: String) {}
    }
    companion object {
        @JvmField var photoPath = ""
    }
}
