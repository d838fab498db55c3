/*
 * Listens for local UPDATE_STREAM broadcasts and passes freshly fetched items to a LiveUpdater.
 * activate registers the receiver and deactivate unregisters it, so calls should be paired; a
 * companion flag records registration. Each broadcast launches a coroutine that fetches items
 * through withIO and hands over the non-null ones.
 */
package com.edmodo.app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class LiveUpdateManager<T>(
    private val context: Context,
    liveUpdater: LiveUpdater<T>
) {

    interface LiveUpdater<T> {
        suspend fun getLiveUpdateNewItems(): List<T?>
        fun onLiveUpdateNewItemsAvailable(newItems: List<T>)
    }

    private val broadcastReceiver: BroadcastReceiver = StreamBroadcastReceiver(liveUpdater)

    fun activate() {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            broadcastReceiver,
            IntentFilter("com.edmodo.action.UPDATE_STREAM")
        )
        // The flag lives in the companion object, so every instance shares it and any single
        // deactivate clears it for all.
        isLiveUpdateManagerRegistered = true
    }

    fun deactivate() {
        isLiveUpdateManagerRegistered = false
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    private class StreamBroadcastReceiver<T>(
        private val liveUpdater: LiveUpdater<T>
    ) : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            launchUI {
                val newItems = try {
                    withIO { liveUpdater.getLiveUpdateNewItems() }
                } catch (e: NetworkError) {
                    LogUtil.e(e) { "Error downloading new items via LiveUpdateManager" }
                    null
                }
                // A NetworkError yields null, so failures and empty lists both stop here without
                // notifying the updater.
                if (newItems.isNullOrEmpty()) return@launchUI

                // Null entries are dropped, so a list holding only nulls reaches the updater
                // empty.
                liveUpdater.onLiveUpdateNewItemsAvailable(newItems.filterNotNull())
            }
        }
    }

    companion object {
        // True if LiveUpdateManager is already registered, false otherwise.
        var isLiveUpdateManagerRegistered = false
    }
}
