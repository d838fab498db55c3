/*
 * Shows a one-time dialog telling a teacher or student that their account was created with a
 * school whose verification is pending. prepare checks the user's role and the two SharedPref
 * flags. If no verification status is stored locally, it starts a background profile request and
 * keeps it in prepareDeferred. isReadyShow awaits and clears that request, rechecks the same
 * conditions and compares the status with "pending", so prepare should run before it. show builds
 * the dialog on the top activity and sets isShowing. Both the positive click and cancel go through
 * showDone, which clears the flags and reports back to ModalController.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.get.GetUserProfileRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred

/**
 * 账号已随学校创建成功的提示
 */
class AccountCreatedWithSchoolModalShower: IModalShower {

    companion object {
        const val PROMPT_NAME = "account_created_with_school_prompt_dialog"
        private const val SCHOOL_STATUS_PENDING = "pending"
    }

    /**
     * Holds the profile request started by prepare. It is null when no request was needed, or
     * after isReadyShow has awaited it.
     */
    private var prepareDeferred: Deferred<Unit>? = null
    override var isShowing: Boolean = false

    /**
     * Returns early for users who are neither teacher nor student, or when both prompt flags are
     * false, so no network request is made for them.
     */
    override suspend fun prepare() = withIO {
        if (!Session.isTeacher() && !Session.isStudent()) {
            return@withIO
        }
        if (!SharedPref.get(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG)
                && !SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP)) {
            return@withIO
        }
        val schoolVerificationStatus = Session.getCurrentUserSchoolVerificationStatus()
        if (schoolVerificationStatus.isNullOrEmpty()) {
            // 如果本地没有存过 SchoolVerificationStatus，就请求接口获取并保存下来
            // 由于请求用户接口数据可能会比较慢，这里后台异步执行，并保存 deferred，在判断是否显示之前等待
            prepareDeferred = asyncIO {
                // Failures are only logged. The stored status then stays unset, so isReadyShow's
                // comparison with "pending" yields false.
                try {
                    val data = GetUserProfileRequest(Session.getCurrentUserId(), false, null).requestResult()
                    Session.setCurrentUserSchoolVerificationStatus(data?.schoolVerificationStatus)
                } catch (e: Exception) {
                    LogUtil.e(e)
                }
            }
        }
    }

    override suspend fun isReadyShow(page: Page): Boolean {
        return withIO {
            // Waiting here makes the status read below the fetched one. Clearing the field
            // afterwards means a later call does not wait on the same request again.
            prepareDeferred?.await()
            prepareDeferred = null
            // The prepare checks are repeated because role or flags may change between the two
            // calls. Since && binds tighter than ||, this returns false for users who are not
            // teachers or students, or when both flags are false.
            if (!Session.isTeacher() && !Session.isStudent()
                || !SharedPref.get(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG)
                    && !SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP)) {
                return@withIO false
            }
            SCHOOL_STATUS_PENDING == Session.getCurrentUserSchoolVerificationStatus()
        }
    }

    /**
     * Returns without setting isShowing when the activity stack is empty or its first entry is not
     * a FragmentActivity.
     */
    override suspend fun show() {

        //如果栈顶不是FragmentActivity 则不显示
        val topStackActivity = ActivityStackUtil.firstOrNull { true } ?: return
        if(topStackActivity !is FragmentActivity){
            return
        }

        val isTeacher = withIO { Session.isTeacher() }
        val userType = if (isTeacher) {
            Edmodo.getStringById(R.string.teacher_lowercase)
        } else {
            Edmodo.getStringById(R.string.student_lowercase)
        }
        val schoolName = Session.getCurrentUserSchoolName()
        // Only teachers get the contact-admin text. Students get an empty string in that slot of
        // the message.
        val contactAdmin = if (isTeacher) Edmodo.getStringById(R.string.contact_with_admin) else ""
        PromptDialogFragment.newInstance(PROMPT_NAME, R.layout.dialog_account_created_with_school)
                .setTitle(Edmodo.getStringById(R.string.account_has_been_created))
                .setMessage(Edmodo.getStringById(R.string.account_has_been_create_tips, userType, schoolName, contactAdmin))
                .setPositiveButton(Edmodo.getStringById(R.string.okay))
                .setDismissOnRecreate(true)
                .setPromptDialogEventListener(object : PromptDialogInterface.DefaultPromptDialogEventListener {

                    override fun onPositiveClick(dialogInterface: PromptDialogInterface?, promptName: String?) {
                        dialogInterface?.postponeDismiss(false)
                        showDone()
                    }

                    override fun onCancel(dialogInterface: PromptDialogInterface?, promptName: String?) {
                        showDone()
                    }
                }).showOnResume(topStackActivity)
        // Set as soon as the dialog has been handed to showOnResume, not when the user sees it.
        isShowing = true
    }

    /**
     * Runs in a UI coroutine. It clears isShowing, then sets both flags to false on IO so later
     * prepare and isReadyShow calls stop offering the prompt. Only after that does it tell
     * ModalController this modal is finished.
     */
    private fun showDone() {
        launchUI {
            isShowing = false
            withIO {
                SharedPref.set(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG, false)
                SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, false)
            }
            ModalController.onModalDone(this@AccountCreatedWithSchoolModalShower)
        }
    }
}
