/*
 * Turns per-network availability callbacks into a single connected state for a NetworkListener: it
 * tracks which networks are up and reports only the changes between none and at least one.
 */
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
     * Starts false, so the first onAvailable always reports onConnected.
     */
    private var isConnected = false

    private val availableNetworks = mutableSetOf<Network>()

    fun isConnected(): Boolean {
        return isConnected
    }


    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        availableNetworks.add(network)
        // With networks A and B up, losing A keeps the state connected and calls nothing; a later
        // onAvailable for A also calls nothing, because the flag is already true.
        if (!isConnected) {
            isConnected = true
            state.onConnected()
        }
    }


    /**
     * Reports disconnected only once no known network is still up.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        availableNetworks.remove(network)
        if (isConnected && availableNetworks.isEmpty()) {
            isConnected = false
            state.onDisconnected()
        }
    }

}
