/*
 * Decides whether a student should be asked to invite a parent, then opens the invite screen.
 * prepare checks eligibility and a backoff since the last prompt, then starts a background
 * relationship lookup held in relationshipDeferred. isReadyShow waits for that lookup, clears it
 * and reports the result, so prepare must run first or the answer stays false. show opens the
 * invite activity and reports completion to ModalController.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import android.text.format.DateUtils
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.get.oneapi.RelationshipsRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred
import kotlin.math.pow

/**
 * Modal shower in charge of handling the logic behind the invite parent modal
 */
class InviteParentModalShower : IModalShower {

    companion object {
        private const val KEY_HIGHER_EDUCATION = "higher_education"
    }
    /**
     * Starts false, so a lookup that never runs or that throws leaves the modal hidden.
     */
    internal var isNotRelateParent: Boolean = false
    override var isShowing: Boolean = false
        private set
    /**
     * Set by prepare and consumed, then cleared, by isReadyShow.
     */
    var relationshipDeferred: Deferred<Unit>? = null

    override suspend fun prepare() {
        withIO {
            // only students below higher education who are covered by COPPA get the prompt
            if (!Session.isStudent() || Session.getCurrentUserStartLevel() == KEY_HIGHER_EDUCATION
                || !UserPermissionUtil.isCoveredByCOPPA()) {
                return@withIO
            }
            val currentTime = System.currentTimeMillis()
            val lastPromptTime: Long

            val userPromptCount = userPromptCount
            // For example, a count of 3 gives 2^2 × 7 = 28 days after the last prompt.
            if (userPromptCount > 0) {
                // the wait doubles with every prompt, starting at one week
                lastPromptTime =
                        userLastPromptedTime + (2.0.pow(userPromptCount.toDouble() - 1)
                                * DateUtils.DAY_IN_MILLIS * 7).toLong()
            } else {
                // With no earlier prompt the due time is now, so the check below passes at once.
                lastPromptTime = currentTime
            }

            if (currentTime >= lastPromptTime) {
                relationshipDeferred = asyncIO {
                    try {
                        val list =
                                RelationshipsRequest(
                                        Session.getCurrentUserId(), null).requestResult() as List<Relationship>?
                        // user type 3 is a parent
                        isNotRelateParent = list == null || list.none {
                            it.familyMember?.userType == User.TYPE_PARENT
                        }
                    } catch (e: Exception) {
                        // The error is logged and not rethrown, so await in isReadyShow completes
                        // normally.
                        LogUtil.e(e)
                    }
                }
            }
        }
    }

    override suspend fun isReadyShow(page: Page): Boolean {
        return withIO {
            relationshipDeferred?.await()
            // Clearing it means a later call does not wait on a finished lookup again.
            relationshipDeferred = null
            // ready only when no parent is related and the modal mark is not set
            isNotRelateParent
                && !ModalController.isMark("has_modal_show")
        }
    }

    override suspend fun show() {
        val stack =
                ActivityStackUtil.firstOrNull {
                    true
                }
        stack?.run {
            startActivity(InviteParentActivity.createIntent("existing_user_timer"))
            ModalController.onModalDone(this@InviteParentModalShower)
        }
    }

    /**
     * Read from shared preferences on each access; nothing in this class writes it.
     */
    internal val userPromptCount: Int
        get() = SharedPref.get(SharedPrefKey.INVITE_PARENT_PROMPT_COUNT)

    internal val userLastPromptedTime: Long
        get() = SharedPref.get(SharedPrefKey.INVITE_PARENT_LAST_PROMPT_TIME)
}
