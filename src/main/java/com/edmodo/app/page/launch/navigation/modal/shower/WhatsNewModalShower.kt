/*
 * Decides whether to show the what's-new announcement tour and runs it as one of the launch
 * modals. prepare starts a background job that refreshes the A/B test state, loads a campaign and
 * sets a not-seen flag when one is found. isReadyShow waits for that job, then allows showing only
 * on the main page, with a campaign, the flag set and the FTU modal not marked. show either
 * resumes a running tour or installs and starts a new one, and finishHandler reports the end
 * status to ModalController through showDone. campaign and campaignDeferred are shared by these
 * calls, so if prepare has not run, campaign stays null and nothing is shown.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.WhatsNewTourProvider
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.source.TourDataSource
import com.edmodo.app.util.ABTestUtils
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred

class WhatsNewModalShower : IModalShower {

    /**
     * Set by prepare and cleared once isReadyShow has awaited it, so later checks skip the wait.
     */
    private var campaignDeferred: Deferred<Unit>? = null

    private var campaign: AnnouncementCampaign? = null

    override var isShowing: Boolean = false

    /**
     * SUCCESS, PREPARE_CANCEL and CANCEL all count as done; any other status cancels the running
     * tour and reports a failure.
     */
    private var finishHandler: (TourStepContainer.Status) -> Unit = {
        if (it == TourStepContainer.Status.SUCCESS
            || it == TourStepContainer.Status.PREPARE_CANCEL
            || it == TourStepContainer.Status.CANCEL
        ) {
            showDone(true)
        } else {
            TourStepController.cancelTour()
            showDone(false)
        }
    }

    override suspend fun prepare() {
        withIO {
            // Parents skip loading, so campaignDeferred and campaign stay null and isReadyShow
            // returns false.
            if (Session.isParent()) {
                return@withIO
            }

            campaignDeferred = asyncIO {
                // Try load A/B Test state for "whats-new-announcements".
                try {
                    OneAPI.app.abTest("whats-new-announcements")
                } catch (e: NetworkError) {
                    // A network failure stores the test state as disabled instead of letting the
                    // exception end the job.
                    ABTestUtils.saveAbTestState("whats-new-announcements", "disabled")
                }

                // If "whats-new-announcements" is not enabled.
                if (!ABTestUtils.isWhatsNewAnnouncementEnable()) {
                    return@asyncIO
                }
                campaign = TourDataSource.getAnnouncementCampaign()
                if (campaign != null) {
                    SharedPref.set(SharedPrefKey.NEW_FEATURES_NOT_SEEN, true)
                }
            }
        }
    }

    override suspend fun isReadyShow(page: Page): Boolean {
        return withIO {
            // Off the main page, an active what's-new tour is cancelled and showing is refused.
            if (!page.isMainPage()) {
                if (TourStepController.isTouring("what_s_new_tour")) {
                    TourStepController.cancelTour()
                }
                return@withIO false
            }

            campaignDeferred?.await()
            campaignDeferred = null

            if (campaign != null
                && SharedPref.get(SharedPrefKey.NEW_FEATURES_NOT_SEEN)
                && !ModalController.isMark("ftu_modal_show")
            ) {
                return@withIO true
            }
            return@withIO false
        }
    }

    override suspend fun show() {
        // With no campaign, the modal is reported done without showing anything.
        val campaign = this.campaign ?: run {
            showDone(true)
            return
        }

        isShowing = true
        // A tour already in progress is resumed with the same finish handler instead of installing
        // a second one.
        if (resumeTour()) {
            return
        }
        // Install a new tour.
        val tour = TourItem(0, "what_s_new_tour")
        TourStepController.installStep(
            WhatsNewTourProvider.provideWhatsNewTour(tour, campaign).apply {
                onFinish = this@WhatsNewModalShower.finishHandler
            }
        )
        TourStepController.startTour()
    }


    /**
     * Clears isShowing before notifying ModalController, whatever the outcome.
     */
    private fun showDone(success: Boolean) {
        isShowing = false
        if (success) {
            ModalController.onModalDone(this)
        } else {
            ModalController.onModalFail(this)
        }
    }

    private fun resumeTour(): Boolean {
        return if (TourStepController.isTouring("what_s_new_tour")) {
            TourStepController.tryResumeTour(arrayOf("what_s_new_tour"), finishHandler)
        } else {
            false
        }
    }
}
