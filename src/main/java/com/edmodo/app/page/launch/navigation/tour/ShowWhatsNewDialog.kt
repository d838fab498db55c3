/*
 * Suspends a tour step while a what's-new dialog for an AnnouncementCampaign is shown, and returns
 * a StepResult once the dialog is cancelled or closed. ActionHelper.isNeedUpdate on the campaign's
 * Android version chooses the buttons: update-now plus learn-more, or learn-more alone. Button
 * clicks route to the caller's updateNow and learnMore lambdas. onInitView fills the head image,
 * subtitle and list from the campaign. A context that is not a FragmentActivity returns FAIL
 * rather than CANCEL.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.track.TrackAnnouncementModal
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun showWhatsNewDialog(
    context: Context,
    campaign: AnnouncementCampaign,
    cancelable: Boolean,
    updateNow: () -> Unit,
    learnMore: () -> Unit
): StepResult {
    if (context !is FragmentActivity) {
        LogUtil.d { "showWhatsNewDialog context error" }

        return StepResult.FAIL
    }

    // Computed once, before suspending, so the button labels and the positive-click branch below
    // always agree.
    val isShowUpdate = ActionHelper.isNeedUpdate(campaign.androidVersion)

    return suspendCancellableCoroutine { continuation ->
        val dialog =
            PromptDialogFragment.newInstance(
                "WHAT_S_NEW_DIALOG", R.layout.dialog_what_s_new
            ).apply {
                // With an update, positive is "update now" and negative is "learn more"; without
                // one, only a positive "learn more" button is set.
                if (isShowUpdate) {
                    setPositiveButton(ActionHelper.getString(R.string.update_now))

                    setNegativeButton(ActionHelper.getString(R.string.learn_more))
                } else {
                    setPositiveButton(ActionHelper.getString(R.string.learn_more))
                }

                setTitle(ActionHelper.getString(R.string.what_s_new_on_edmodo))

                // Touch-outside cancelling follows the caller's flag, while the next line makes
                // back-press cancelling always on.
                setCanceledOnTouchOutside(cancelable)

                this.isCancelable = true
                setDismissOnRecreate(true)

                // In this listener only onCancel and the close button resume the continuation; the
                // button clicks run the lambdas and leave the step suspended.
                setPromptDialogEventListener(
                    object : PromptDialogInterface.PromptDialogEventListener {
                        override fun onPositiveClick(
                            dialogInterface: PromptDialogInterface?,
                            tag: String?
                        ) {
                            // Mirrors the label choice above: the positive button means update-now
                            // only when isShowUpdate is true.
                            if (isShowUpdate) {
                                updateNow()
                            } else {
                                learnMore()
                            }
                        }

                        // The negative button exists only when isShowUpdate is true, where it is
                        // labelled learn-more.
                        override fun onNegativeClick(
                            dialogInterface: PromptDialogInterface?,
                            tag: String?
                        ) {
                            learnMore()
                        }

                        // Any cancel, by back press or, if allowed, by touching outside, ends the
                        // step as CANCEL.
                        override fun onCancel(dialogInterface: PromptDialogInterface?, tag: String?) {
                            ActionHelper.resumeOrIgnore(continuation, StepResult.CANCEL)
                        }

                        override fun onOrientationChanged(
                            headVisible: Boolean,
                            dialogInterface: PromptDialogInterface?,
                            tag: String?
                        ) {
                            // On non-tablets the head image follows headVisible on each
                            // orientation change; tablets keep it as it is, and a null
                            // dialogInterface is skipped.
                            if (!ActionHelper.isTablet(Edmodo.getInstance()) && dialogInterface != null) {
                                dialogInterface.setHeadImageViewVisibility(
                                    if (headVisible) View.VISIBLE else View.GONE
                                )
                            }
                        }

                        override fun onInitView(
                            view: View,
                            dialogInterface: PromptDialogInterface?
                        ) {
                            // The close view is optional in the layout; the safe call skips wiring
                            // when it is absent.
                            view.findViewById<View>(R.id.prompt_dialog_close)?.setOnClickListener(
                                2000L
                            ) {
                                // Closing ends the step as CANCEL, the same result as onCancel.
                                dialogInterface?.postponeDismiss(false)

                                ActionHelper.resumeOrIgnore(
                                    continuation, StepResult.CANCEL
                                )
                            }

                            val imageView =
                                view.findViewById<ImageView>(
                                    R.id.prompt_dialog_head_pic
                                )
                            val titleView =
                                view.findViewById<TextView>(
                                    R.id.prompt_dialog_subtitle
                                )
                            val listView =
                                view.findViewById<RecyclerView>(
                                    R.id.prompt_dialog_list
                                )

                            // The three views may be null if the layout lacks their ids; they are
                            // handed to initCampaignInfo exactly as found.
                            ActionHelper.initCampaignInfo(
                                campaign, imageView, titleView, listView
                            )
                        }
                    })
            }

        // A prior what's-new dialog found by findLastShow is dismissed first, allowing state loss.
        dialog.findLastShow(context)?.dismissAllowingStateLoss()

        dialog.showOnResume(context)

        // The display event is sent once per call, right after the show is requested.
        TrackAnnouncementModal.ModalDisplay().send()
    }
}
