/*
 * Keeps a connected flag for devices below Lollipop from connectivity broadcasts, asking
 * NetworkUtil on each one whether a network is available.
 */
package velreria.base.feature.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import velreria.base.feature.util.NetworkUtil

class NetworkStateReceiverUnder21(private val state: NetworkListener) : BroadcastReceiver() {

    /**
     * Starts true, unlike NetworkStateCallback, so isConnected reports connected until the first
     * broadcast arrives.
     */
    private var isConnected = true

    companion object

    fun isConnected(): Boolean {
        return isConnected
    }

    override fun onReceive(context: Context, intent: Intent) {
        // An intent with no action is treated as a disconnect.
        if (intent.action == null) {
            state.onDisconnected()
            isConnected = false
            return
        }
        // Each connectivity broadcast notifies the listener, even when the state is unchanged;
        // other actions are ignored.
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            val isNetworkAvailable = NetworkUtil.isNetworkAvailable(context)
            if (isNetworkAvailable) {
                isConnected = true
                state.onConnected()
            } else {
                isConnected = false
                state.onDisconnected()
            }
        }
    }

}
