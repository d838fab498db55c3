/*
 * Sends the reward redemption result and the reward id on the implementing TrackRewards.
 */
package com.edmodo.androidlibrary.util.track

interface RedeemRewardButtonClickSender {
    fun send(success: Boolean, rewardId: Long) {
        with(this as TrackRewards) {
            putBoolean("success", success)
            putLong("reward_id", rewardId)
            send()
        }
    }
}
