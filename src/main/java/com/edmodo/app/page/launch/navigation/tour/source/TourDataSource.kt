/*
 * Wraps the guide endpoints of OneAPI as suspend calls run through withIO: fetching tour steps and
 * the announcement campaign for the current session user, and reporting completed steps and seen
 * features. Each call catches Exception, logs it, and falls back to an empty list, null, Unit or
 * nothing.
 */
package com.edmodo.app.page.launch.navigation.tour.source

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO

object TourDataSource {

    suspend fun fetchSteps(): List<TourItem> {
        return withIO {
            try {
                LogUtil.d { "fetchSteps" }
                val result = OneAPI.guide.fetchSteps(Session.getCurrentUserId())
                LogUtil.d { "fetchSteps result:$result" }
                // Null results and null entries are dropped, then steps failing isValidStep; three
                // entries with one null and one invalid give one step.
                return@withIO result?.filterNotNull()?.filter { TourItem.isValidStep(it) } ?: emptyList()
            } catch (er: Exception) {
                LogUtil.e(er)
            }
            // Reached only after a caught exception, since success returns inside the try.
            return@withIO emptyList<TourItem>()
        }
    }

    suspend fun uploadStep(item: TourItem) {
        withIO {
            // Invalid items are skipped before any network call.
            if (!TourItem.isValidStep(item)) return@withIO
            LogUtil.d { "upload complete step: $item" }
            try {
                OneAPI.guide.uploadStepCompleted(item.id)
            } catch (er: Exception) {
                LogUtil.e(er)
            }
        }
    }

    suspend fun getAnnouncementCampaign(): AnnouncementCampaign? {
        return withIO {
            return@withIO try {
                OneAPI.guide.getAnnouncementCampaign(Session.getCurrentUserId())
            } catch (er: Exception) {
                LogUtil.e(er)
                null
            }
        }
    }

    /**
     * The result type is Any because success yields whatever updateFeaturesSeen returns, while
     * failure yields Unit.
     */
    suspend fun updateFeaturesSeen(campaign: AnnouncementCampaign): Any {
        return withIO {
            try {
                OneAPI.guide.updateFeaturesSeen(campaign.id)
            } catch (er: Exception) {
                LogUtil.e(er)
                Unit
            }
        }
    }
}
