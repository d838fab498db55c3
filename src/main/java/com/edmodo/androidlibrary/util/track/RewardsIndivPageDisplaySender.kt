/*
 * Sends the enough-points flag and the reward id on the implementing TrackRewards.
 */
package com.edmodo.androidlibrary.util.track

interface RewardsIndivPageDisplaySender {
    fun send(enoughPoints: Boolean, rewardId: Long) {
        with(this as TrackRewards) {
            putBoolean("enough_points", enoughPoints)
            putLong("reward_id", rewardId)
            send()
        }
    }
}
