/*
 * Reports whether the device has any connected network by scanning every NetworkInfo the system
 * ConnectivityManager returns.
 */
package velreria.base.feature.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtil {

    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean {
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfos = mConnectivityManager.allNetworkInfo
        if (mNetworkInfos != null) {
            for (element in mNetworkInfos) {
                // The first CONNECTED network returns true. A network that is only connecting does
                // not count, and a null or all-disconnected array gives false.
                if (element.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }
}
