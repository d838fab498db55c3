package com.edmodo.library.core

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtil {

    /**
     * @return -1 if there's no network, 0 if the network is of unknown type, otherwise
     * 1 for cellular, 2 for VPN and 3 for Wi-Fi.
     */
    @JvmStatic
    @JvmOverloads
    fun getNetworkType(context: Context, checkAvailable: Boolean = false): Int {
        var networkType = -1
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A null capabilities object means no active network, so this returns -1 at once
                // instead of leaving the default.
                networkType = getNetworkType(getNetworkCapabilities(activeNetwork) ?: return -1,
                        checkAvailable)
            } else {
                val networkInfo = activeNetworkInfo
                if (networkInfo?.isConnected == true) {
                    // Only a connected network is classified, so a network that is still
                    // connecting reports -1.
                    networkType = when (networkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE -> 1
                        ConnectivityManager.TYPE_WIFI -> 3
                        ConnectivityManager.TYPE_VPN -> 2
                        else -> 0
                    }
                }
            }
        }
        return networkType
    }

    /**
     * @param checkAvailable True to consider whether the network can reach the Internet. False
     * to consider only whether the network is connected.
     *
     * @return -1 if there's no network, 0 if the network is of unknown type, otherwise
     * 1 for cellular, 2 for VPN and 3 for Wi-Fi.
     *
     */
    @JvmOverloads
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.M)
    fun getNetworkType(networkCapabilities: NetworkCapabilities,
                       checkAvailable: Boolean = false): Int = when {
        // The availability check comes first, so an unvalidated Wi-Fi network gives -1 when
        // checkAvailable is true.
        !networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED) && checkAvailable -> -1
        // Order sets precedence: a VPN running over cellular reports 1, and a VPN running over
        // Wi-Fi reports 2, not 3.
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 2
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 3
        else -> 0

    }
}
