package com.edmodo.app.page.stream.list

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.util.ABTestUtils

/**
 * Check if user interests has been set or user has selected interest recommendations.
 */
internal fun isInterestsSetDef(): Boolean {
    // The flag is sticky: once stored as true, neither the A/B check nor the network call runs
    // again.
    return if (!SharedPref.get(SharedPrefKey.USER_INTERESTS_SET)) {
        if (ABTestUtils.isRemoveHashtagFromHomePageEnabled()) {
            // If HashtagFeed removed from Home Page, force set UserInterests.
            SharedPref.set(SharedPrefKey.USER_INTERESTS_SET, true)
            return true
        }

        // If user not interacted with recommendations, check for current recommendation selections.
        val recommendationInterests =
            OneAPI.interest.getRecommendationInterests()?.recommendationInterests
        // A null response and an empty list both count as not set, and neither is stored, so the
        // next call asks again.
        if (!recommendationInterests.isNullOrEmpty()) {
            SharedPref.set(SharedPrefKey.USER_INTERESTS_SET, true)
            return true
        }
        // False is not persisted, so the recommendation lookup repeats until it finds something.
        return false
    } else {
        // If user interests set previously, skip checking.
        true
    }
}
