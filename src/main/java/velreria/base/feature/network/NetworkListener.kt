/*
 * Two callbacks without arguments, one for each connection state, which implementers handle
 * separately.
 */
package velreria.base.feature.network

/**
 * Told by NetworkStateMonitor when the device goes online or offline.
 */
interface NetworkListener {
    fun onConnected()

    fun onDisconnected()
}
