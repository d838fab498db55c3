/*
 * Works out which onboarding screen the signed-in user should see next, given the step they just
 * finished. getNextOnboardingStep starts a coroutine tied to the lifecycle owner and passes the
 * result of getNextStepAsync to a callback. getNextStepAsync runs on the IO context and branches
 * on the session's user type. For teachers and students with onboarding enabled, requestNextStep
 * queries or advances the server status, and recognizeNextStep with getRecognizableStep maps the
 * server step to a client constant. Otherwise local rules pick the step, using the user's name,
 * email verification and an A/B flag.
 */
package com.edmodo.authenticate

import androidx.lifecycle.LifecycleOwner

import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.get.GetOnboardingStatusRequest
import com.edmodo.androidlibrary.network.put.UpdateOnboardingStatusRequest
import com.edmodo.androidlibrary.util.ABTestUtils
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import kotlin.jvm.JvmStatic

object UserRegStepHelper {

    // STEP_DONE means no onboarding step is left.
    const val STEP_DONE = "done"
    const val STEP_INIT = "init" // this STEP_INIT used internally, server should never return this.
    const val STEP_TEACHER_VERIFY_EMAIL = "t_verify_email"
    const val STEP_TEACHER_COMPLETE_PROFILE = "t_complete_profile"
    // this step only after complete profile step
    const val STEP_TEACHER_INTENTION_PICKER = "t_intention_picker"
    const val STEP_STUDENT_VERIFY_EMAIL = "s_verify_email"
    const val STEP_STUDENT_COMPLETE_PROFILE = "s_complete_profile"
    const val STEP_STUDENT_NOTIFY_PARENT = "s_notify_parent"
    const val STEP_STUDENT_UPLOAD_AVATAR = "s_upload_avatar"
    const val STEP_PARENT_COMPLETE_PROFILE = "p_complete_profile"

    /**
     * return: What the step is next
     * params:
     *      currentStep: the step that we have finished
     */
    @JvmStatic
    fun getNextOnboardingStep(lifecycleOwner: LifecycleOwner,
                              currentStep: String?,
                              callback: NetworkCallback<String>?) {
        // Only a NetworkError is routed to onError, and a null callback means the result is
        // dropped.
        launchUI (lifecycleOwner) {
            try {
                val nextStep = getNextStepAsync(currentStep)
                callback?.onSuccess(nextStep)
            } catch (e: NetworkError) {
                callback?.onError(e)
            }
        }
    }

    suspend fun getNextStepAsync(currentStep: String?): String = withIO {
        // A user id of zero or below returns STEP_INIT without any network call.
        if (Session.getCurrentUserId() <= 0) { return@withIO STEP_INIT }

        when (Session.getCurrentUserType()) {
            User.TYPE_PARENT -> {
                // A parent with neither name set, or one arriving from "mobile_sso_input_field",
                // must complete the profile. For example, a parent with a name set and currentStep
                // "x" gets STEP_DONE.
                return@withIO if (!isNameSet() || currentStep == "mobile_sso_input_field") {
                    STEP_PARENT_COMPLETE_PROFILE
                } else {
                    STEP_DONE
                }
            }
            User.TYPE_TEACHER -> {
                // The order of checks matters. The email check applies only when coming from
                // "mobile_input_field", and server-driven onboarding takes precedence over the
                // local name check.
                return@withIO if (!Session.isCurrentUserEmailVerified()
                        && currentStep == "mobile_input_field") {
                    STEP_TEACHER_VERIFY_EMAIL
                } else if (isOnboardingEnable()) {
                    requestNextStep(currentStep)
                } else if (!isNameSet() || currentStep == "mobile_sso_input_field") {
                    STEP_TEACHER_COMPLETE_PROFILE
                } else if (currentStep == "complete_profile2" && !isHomepageEmptyStateEnable()) {
                    STEP_TEACHER_INTENTION_PICKER
                } else {
                    STEP_DONE
                }
            }
            User.TYPE_STUDENT -> {
                // Students follow the same server-first order as teachers but have no
                // email-verification step.
                return@withIO if (isOnboardingEnable()) {
                    requestNextStep(currentStep)
                } else if (!isNameSet() || currentStep == "mobile_sso_input_field") {
                    STEP_STUDENT_COMPLETE_PROFILE
                } else if (currentStep == "complete_profile2") {
                    STEP_STUDENT_UPLOAD_AVATAR
                } else {
                    STEP_DONE
                }
            }
        }
        // Reached for user types other than parent, teacher and student.
        return@withIO STEP_DONE
    }

    /**
     * Fetches the onboarding status, or moves it to the next step when a step was finished,
     * and maps the server step to a client step.
     */
    internal fun requestNextStep(currentStep: String?): String {
        val nextStep: String
        try {
            // A null or empty step means this is the first query, so the status is only fetched.
            // Otherwise goToNext advances the server past the finished step. Both calls block the
            // current thread.
            val (response: OnboardingStatus?, _) = (if (currentStep.isNullOrEmpty())
                GetOnboardingStatusRequest(null).request()
            else
                UpdateOnboardingStatusRequest.goToNext(null).request()
                    )
            // A null response counts as not displaying onboarding, which yields STEP_DONE.
            nextStep = recognizeNextStep(response?.isDisplayOnboarding ?: false,
                    currentStep, response?.currentStep)
        } catch (e: Exception) {
            LogUtil.e { "could not get the OnBoarding status." }
            // Any failure while requesting or mapping is logged and ends onboarding rather than
            // propagating.
            return STEP_DONE
        }

        return nextStep
    }

    /**
     * Validate if current step is recognizable by client user and return next step.
     * @param previousStep is the client user previous step.
     * @param currentStep is the latest server step.
     */
    private fun recognizeNextStep(isDisplayOnboarding: Boolean,
            previousStep: String?,
            currentStep: String?): String {
        if (isDisplayOnboarding) {
            // If the server returns the same step the client just finished, no progress was made,
            // so onboarding ends. This also stops the recursion below from looping on a repeated
            // step.
            if (!currentStep.isNullOrEmpty() && previousStep != currentStep) {
                // go to follow current step response.
                val recognizableStep = getRecognizableStep(currentStep)
                // An unrecognized step is non-empty, so requestNextStep advances the server past
                // it. This repeats until a known step or STEP_DONE comes back. For example, a
                // student receiving "intention_picker2" gets null here and skips it.
                return recognizableStep ?: requestNextStep(currentStep)
            }
        }
        return STEP_DONE
    }

    /**
     * @return a client user recognizable step from a server response step or null if unrecognized.
     */
    private fun getRecognizableStep(currentStep: String?): String? {
        // User types other than teacher and student get STEP_DONE instead of null, so the
        // recursion in recognizeNextStep ends.
        return when (Session.getCurrentUserType()) {
            User.TYPE_TEACHER -> {
                when (currentStep) {
                    "complete_profile2" -> "t_complete_profile"
                    "intention_picker2" -> "t_intention_picker"
                    else -> null
                }
            }
            User.TYPE_STUDENT -> {
                when (currentStep) {
                    "complete_profile2" -> "s_complete_profile"
                    "account_safety" -> "s_notify_parent"
                    else -> null
                }
            }
            else -> {
                STEP_DONE
            }
        }
    }

    internal fun isHomepageEmptyStateEnable(): Boolean = ABTestUtils.isHomepageEmptyStateEnable()

    // note: only teachers && students through this.
    internal fun isOnboardingEnable(): Boolean =
            (Session.isCurrentUserDisplayOnboarding() && ABTestUtils.isMobileOnboardingEnable())

    /**
     * Either a first or a last name counts as the name being set.
     */
    internal fun isNameSet(): Boolean {
        return (Session.getCurrentUserFirstName().isNotEmpty()
                || Session.getCurrentUserLastName().isNotEmpty())
    }
}
