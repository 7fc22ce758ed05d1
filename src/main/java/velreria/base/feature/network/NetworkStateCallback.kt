package velreria.base.feature.network

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Description: 实时监测网络状态
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkStateCallback(private val state: NetworkListener) :
    ConnectivityManager.NetworkCallback() {
    /**
     * Starts false, unlike the broadcast receiver, and flips only on the first real event.
     */
    private var isConnected = false

    fun isConnected(): Boolean {
        return isConnected
    }


    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Guarding on the current flag sends the listener one event per state change instead of
        // one per network.
        if (!isConnected) {
            isConnected = true
            state.onConnected()
        }
    }


    /**
     * Losing any one network reports disconnected even if another network is still up.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        if (isConnected) {
            isConnected = false
            state.onDisconnected()
        }
    }

}
