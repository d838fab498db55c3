package com.edmodo.library.core.network

/**
 * Told on the main thread when the device's network changes.
 */
interface NetworkStateObserver {
    /**
     * @param networkState as [com.edmodo.library.core.NetworkUtil.getNetworkType]: -1 no network,
     * 0 unknown type, 1 cellular, 2 VPN, 3 Wi-Fi.
     */
    fun onNetworkStateChanged(networkState: Int)
}
