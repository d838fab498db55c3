package com.edmodo.androidlibrary.datastructure.rewards

/**
 * The member's referral link (GET referrals/referral_url): teachers who join through it earn the
 * member points.
 */
data class RewardsReferral(
    val referralUrl: String? = null
)
