/*
 * Picks the connectivity source by API level: from Lollipop on it registers a NetworkStateCallback
 * with ConnectivityManager, below that a NetworkStateReceiverUnder21 for the connectivity
 * broadcast. isConnected and isOnline read the state kept by whichever one start created.
 */
package velreria.base.feature.network

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build

class NetworkStateMonitor {

    companion object

    private var callback: NetworkStateCallback? = null
    private var receiver: NetworkStateReceiverUnder21? = null

    @SuppressLint("MissingPermission")
    fun start(context: Context, state: NetworkListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callback = NetworkStateCallback(state)
            val builder = NetworkRequest.Builder()
            // No capabilities or transports are added to the request before it is built.
            val request = builder.build()
            val connMgr: ConnectivityManager? =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
            connMgr?.registerNetworkCallback(request, callback!!)
        } else {
            receiver = NetworkStateReceiverUnder21(state)
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(receiver, intentFilter)
        }
    }

    fun isOnline(): Boolean = isConnected()

    /**
     * start must have run first: before it both fields are null, and the !! throws a
     * NullPointerException.
     */
    fun isConnected(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callback!!.isConnected()
        } else {
            receiver!!.isConnected()
        }
    }
}
