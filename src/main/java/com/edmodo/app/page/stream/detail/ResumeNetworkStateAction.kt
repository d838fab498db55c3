package com.edmodo.app.page.stream.detail

import androidx.fragment.app.FragmentActivity

import com.edmodo.library.core.NetworkUtil

/**
 * An action to be triggered in onResume.
 *
 * Passes the current network type to the fragment.
 */
internal class ResumeNetworkStateAction(private val fragment: MessageDetailFragment) : (FragmentActivity) -> Unit {

    /**
     * Reports the current network type on resume, since changes while paused were not delivered to
     * the fragment.
     */
    override fun invoke(activity: FragmentActivity) {
        fragment.onNetworkStateChanged(NetworkUtil.getNetworkType(activity))
    }
}
