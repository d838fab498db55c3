/*
 * Decides whether a one-time prompt introducing Discover may be shown, shows it, and records that
 * it was seen. isReadyShow checks a controller mark, the user type, the Discover permission, a
 * shared-pref flag and the page. show builds a student or teacher variant of PromptDialogFragment
 * on the first activity in the stack and sets isShowing. Both a positive click and a cancel lead
 * to showDone. showDone clears isShowing, stores the flag so isReadyShow returns false from then
 * on, and hands control back to ModalController.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class DiscoverSomethingNewModalShower : IModalShower {

    companion object {
        const val PROMPT_NAME = "discover_something_new_prompt_dialog"
    }

    /**
     * True from the end of show until showDone runs; stays false if show returns early.
     */
    override var isShowing = false

    override suspend fun prepare() {
    }

    override suspend fun isReadyShow(page: Page): Boolean {
        return withIO {
            // A set "has_modal_show" mark in ModalController blocks this prompt before any
            // user-type or preference check.
            if (ModalController.isMark("has_modal_show")) return@withIO false

            // User type 1 only gets the prompt on the Discover page; type 2 gets it anywhere.
            when (Session.getCurrentUserType()) {
                User.TYPE_TEACHER -> {
                    UserPermissionUtil.hasDiscover() && !SharedPref.get(SharedPrefKey.DISCOVER_SOMETHING_NEW_PROMPT_DIALOG) && page == Page.DISCOVER
                }

                User.TYPE_STUDENT -> {
                    UserPermissionUtil.hasDiscover() && !SharedPref.get(SharedPrefKey.DISCOVER_SOMETHING_NEW_PROMPT_DIALOG)
                }

                else -> false
            }
        }
    }

    override suspend fun show() {
        // The predicate accepts any entry, so this takes the first activity in the stack; if there
        // is none or it is not a FragmentActivity, show returns without tracking, showing or
        // calling showDone.
        val activity: FragmentActivity = ActivityStackUtil.firstOrNull { true } as? FragmentActivity ?: return

        // The session lookup runs on IO, and its result picks between the student and teacher
        // titles and messages below.
        val isStudent = withIO { Session.isStudent() }

        TrackDiscover.ActionDiscoverAnnouncementDialogDisplay().send()

        val promptDialog = if (isStudent) {
            PromptDialogFragment.newInstance(PROMPT_NAME)
                .setHeadImageResId(R.drawable.ic_spaceship)
                .setTitle(Edmodo.getStringById(R.string.discover_something_new))
                .setMessage(Edmodo.getStringById(R.string.discover_something_message))
                .setPositiveButton(Edmodo.getStringById(R.string.check_it_out_uppercase))
        } else {
            PromptDialogFragment.newInstance(PROMPT_NAME)
                .setHeadImageResId(R.drawable.ic_spaceship)
                .setTitle(Edmodo.getStringById(R.string.introducing_discover))
                .setMessage(Edmodo.getStringById(R.string.discover_something_message_teacher))
                .setPositiveButton(Edmodo.getStringById(R.string.check_it_out_uppercase))
        }
        promptDialog.setDismissOnRecreate(true)
        promptDialog.setPromptDialogEventListener(object : PromptDialogInterface.DefaultPromptDialogEventListener {

            // A positive click logs the click and posts a tab-switch event, then finishes the same
            // way a cancel does.
            override fun onPositiveClick(dialogInterface: PromptDialogInterface?, promptName: String?) {
                dialogInterface?.postponeDismiss(false)

                TrackDiscover.ActionDiscoverAnnouncementDialogClick().send()
                EventBusUtil.post(SubscribeEvent.SwitchTabEvent(107))

                showDone()
            }

            override fun onCancel(dialogInterface: PromptDialogInterface?, promptName: String?) {
                showDone()
            }
        })

        promptDialog.showOnResume(activity)

        // Set right after showOnResume is called, so it is already true while the dialog may still
        // be waiting for the activity to resume.
        isShowing = true
    }

    /**
     * Runs in a UI coroutine. The flag is written on IO before onModalDone is called, so any later
     * readiness check already treats the prompt as seen.
     */
    fun showDone() {
        launchUI {
            isShowing = false
            withIO { SharedPref.set(SharedPrefKey.DISCOVER_SOMETHING_NEW_PROMPT_DIALOG, true) }
            ModalController.onModalDone(this@DiscoverSomethingNewModalShower)
        }
    }
}
