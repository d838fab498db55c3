package com.edmodo.library.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.NetworkUtil
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Listens to the system's network callbacks and, each time the network type
 * ([NetworkUtil.getNetworkType]) differs from the last one seen, tells every observer on the main
 * thread.
 */
object DefaultNetworkStateManager : INetworkStateManager {

    private val observers = CopyOnWriteArraySet<NetworkStateObserver>()

    private val mainHandler = Handler(Looper.getMainLooper())

    private var context: Context? = null

    @Volatile
    private var networkState: Int? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onNetworkChanged()

        override fun onLost(network: Network) = onNetworkChanged()

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
            onNetworkChanged()
    }

    @Synchronized
    override fun init(context: Context) {
        if (this.context != null) return
        val appContext = context.applicationContext ?: context
        this.context = appContext
        networkState = NetworkUtil.getNetworkType(appContext)
        try {
            connectivityManager(appContext)?.registerNetworkCallback(
                NetworkRequest.Builder().build(), networkCallback
            )
        } catch (e: RuntimeException) {
            // Without the permission or the service the state is only read at init.
            LogUtil.e(e) { "Cannot watch the network" }
        }
    }

    @Synchronized
    override fun release() {
        val appContext = context ?: return
        try {
            connectivityManager(appContext)?.unregisterNetworkCallback(networkCallback)
        } catch (e: RuntimeException) {
            LogUtil.e(e) { "Cannot stop watching the network" }
        }
        context = null
        networkState = null
    }

    override fun registerObserver(observer: NetworkStateObserver) {
        observers.add(observer)
    }

    override fun unregisterObserver(observer: NetworkStateObserver) {
        observers.remove(observer)
    }

    private fun onNetworkChanged() {
        val appContext = context ?: return
        val newState = NetworkUtil.getNetworkType(appContext)
        if (newState == networkState) return
        networkState = newState
        LogUtil.d { "Network state: $newState" }
        mainHandler.post {
            observers.forEach { it.onNetworkStateChanged(newState) }
        }
    }

    private fun connectivityManager(context: Context): ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
}
