/*
 * Runs the what's-new tour step. It shows the announcement dialog for the campaign in the
 * container's payload and, when that dialog returns CANCEL, clears the not-seen flag and marks the
 * campaign's features as seen. On the first such dismissal it also queues a help-center tour in
 * the same container, as a pre-step plus a step on the view tagged home_page_help_center, then
 * calls syncControl. A non-FragmentActivity context or a missing campaign payload yields CANCEL. A
 * dialog FAIL is passed through, and every other outcome returns SUCCESS.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.page.launch.navigation.tour.source.TourDataSource
import com.edmodo.app.track.TrackAnnouncementModal
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.prepareWhatsNewStep(context: Context, stepContainer: TourStepContainer): StepResult {
    // Only a FragmentActivity proceeds; any other context cancels the step instead of failing it.
    if (context !is FragmentActivity) {
        return StepResult.CANCEL
    }
    val announcementCampaign = stepContainer.payload as? AnnouncementCampaign ?: return StepResult.CANCEL
    // This flag is read before the dialog suspends, so it reflects the state at the start of the
    // step.
    val helpCenterTourShowed = SharedPref.get(SharedPrefKey.HAS_SHOW_HELP_CENTER_TOUR)
    val onDismissListener: () -> Unit = {
        launchIO {
            SharedPref.set(SharedPrefKey.NEW_FEATURES_NOT_SEEN, false)
            TourDataSource.updateFeaturesSeen(announcementCampaign)
        }
    }
    val onLearnMoreListener: () -> Unit = {
        ActivityUtil.startActivity(
            context,
            EdmodoWebViewActivity.createIntent(ActionHelper.getString(R.string.what_s_new), AppSettings.current.whatsNewUrl, null)
        )
        TrackAnnouncementModal.LearnMoreClick().send()
    }
    // Any exception from starting the market intent is logged and swallowed, so this click handler
    // never throws.
    val onUpdateNowListener: () -> Unit = {
        try {
            ActivityUtil.startActivity(context, AppUtil.getIntentForMarket(context.packageName))
        }catch (e: Exception) {
            LogUtil.e(e) { "start market fail" }
        }
    }
    // This call suspends until the dialog resolves. SUCCESS or any other non-FAIL, non-CANCEL
    // result skips the seen-marking and ends in SUCCESS.
    when (ActionHelper.showWhatsNewDialog(context, announcementCampaign, stepContainer.cancelable, onLearnMoreListener, onUpdateNowListener)) {
        StepResult.FAIL -> return StepResult.FAIL
        StepResult.CANCEL -> {
            onDismissListener()
            // The flag is set before the steps are added, so the help-center tour is queued only
            // while the stored flag is still false.
            if (!helpCenterTourShowed) {
                SharedPref.set(SharedPrefKey.HAS_SHOW_HELP_CENTER_TOUR, true)
                // The bold phrase is also formatted into the full tip string, so TipText receives
                // both the highlight and its surrounding text.
                val text = ActionHelper.getString(R.string.looking_for_whats_new_bold)
                // The pre-step runs whatsNewStep1Action ahead of the highlighted help-center step.
                stepContainer.addPreStep(TourStep(action = whatsNewStep1Action))
                stepContainer.addStep(
                    TourStep(
                        ViewDesc.TagDesc("home_page_help_center"),
                        TipText(text, ActionHelper.getString(R.string.looking_for_whats_new, text)),
                        whatsNewStep2Action,
                        padding = Padding(Padding.DEFAULT_PADDING, Padding.POSITIVE_PADDING),
                        nextOnOverlay = true
                    )
                )
                // syncControl is called after both additions, so it sees the container with the
                // new steps in place.
                stepContainer.syncControl()
            }
        }
        else -> {}
    }
    return StepResult.SUCCESS
}
