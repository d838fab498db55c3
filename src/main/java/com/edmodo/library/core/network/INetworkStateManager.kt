package com.edmodo.library.core.network

import android.content.Context

/**
 * Watches the device's network from [init] to [release] and tells the registered observers when
 * its state changes.
 */
interface INetworkStateManager {
    fun init(context: Context)

    fun release()

    fun registerObserver(observer: NetworkStateObserver)

    fun unregisterObserver(observer: NetworkStateObserver)
}
