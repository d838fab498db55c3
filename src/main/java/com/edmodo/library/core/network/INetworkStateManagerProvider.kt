package com.edmodo.library.core.network

/**
 * Implemented by the Application that holds the app's network state manager.
 */
interface INetworkStateManagerProvider {
    val networkStateManager: INetworkStateManager
}
