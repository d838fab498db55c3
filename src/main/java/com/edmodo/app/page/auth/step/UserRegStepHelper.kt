package com.edmodo.app.page.auth.step

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO
import kotlin.jvm.JvmStatic

/**
 * Maps server onboarding step names to client step constants per user type; the teacher, student
 * and parent constants carry t_, s_ and p_ prefixes.
 */
object UserRegStepHelper {
    const val STEP_INIT = "init" // there is no current user yet
    const val STEP_DONE = "done" // we have no more steps

    const val STEP_TEACHER_FILL_BIRTHDAY = "t_fill_birthday"
    const val STEP_TEACHER_VERIFY_EMAIL = "t_verify_email"
    const val STEP_TEACHER_COMPLETE_PROFILE = "t_complete_profile"
    const val STEP_TEACHER_RESET_PASSWORD = "t_reset_password"
    const val STEP_TEACHER_INTENTION_PICKER = "t_intention_picker"

    const val STEP_STUDENT_FILL_BIRTHDAY = "s_fill_birthday"
    const val STEP_STUDENT_VERIFY_EMAIL = "s_verify_email"
    const val STEP_STUDENT_VERIFY_PARENT_EMAIL = "s_verify_parent_email"
    const val STEP_STUDENT_COMPLETE_PROFILE = "s_complete_profile"
    const val STEP_STUDENT_RESET_PASSWORD = "s_reset_password"
    const val STEP_STUDENT_NOTIFY_PARENT = "s_notify_parent"

    const val STEP_PARENT_VERIFY_EMAIL = "p_verify_email"
    const val STEP_PARENT_VERIFY_PHONE = "p_verify_phone"
    const val STEP_PARENT_COMPLETE_PROFILE = "p_complete_profile"

    suspend fun getNextOnboardingStep(currentStep: String?): String {
        // A non-positive id means nobody is signed in, so no server call is made.
        if (Session.getCurrentUserId() <= 0) {
            return STEP_INIT
        }

        // The session flag is checked first so users who finished onboarding skip the network
        // call.
        return if (isCurrentUserDisplayOnboarding) {
            requestNextStep(currentStep)
        } else {
            STEP_DONE
        }
    }

    /**
     * Get the next Step of OnBoarding.
     */
    private suspend fun requestNextStep(currentStep: String?): String {
        return try {
            val onboardingStatus = withIO {
                // A null or empty step means the flow is just starting, so the server is asked
                // where the user is rather than told to advance.
                if (currentStep.isNullOrEmpty()) {
                    OneAPI.onboarding.getCurrentStep()
                } else {
                    OneAPI.onboarding.gotoNextStep()
                }
            }
            // A null status counts as onboarding not displayed and yields STEP_DONE.
            recognizeNextStep(
                onboardingStatus?.isDisplayOnboarding ?: false, currentStep, onboardingStatus?.currentStep
            )
        } catch (e: Exception) {
            LogUtil.e { "could not get the OnBoarding status." }
            STEP_DONE
        }
    }

    /**
     * Recognize the Step to let client know which page to redirect User to.
     *
     * @return Return [STEP_DONE], or the proper Step which client could redirect User to.
     * Unrecognized steps are skipped by requesting the next Step from the server.
     */
    private suspend fun recognizeNextStep(
        displayOnboarding: Boolean,
        previousStep: String?,
        currentStep: String?,
    ): String {
        if (!displayOnboarding) {
            return STEP_DONE
        }

        if (currentStep.isNullOrEmpty()) {
            return STEP_DONE
        }

        // We have reached to the end of the chain if previousStep is equal to currentStep.
        if (previousStep == currentStep) {
            return STEP_DONE
        }

        // recognized steps
        val step = getRecognizableStep(currentStep)
        // Unrecognized server steps are never shown: the client advances again with currentStep as
        // the new previous step, recursing until a known step, an empty step, a repeated step or
        // onboarding ending.
        return step ?: requestNextStep(currentStep)
    }

    /**
     * Get the previous Step of OnBoarding.
     */
    suspend fun requestPreviousStep(currentStep: String?): Boolean {
        try {
            val onboardingStatus = withIO {
                OneAPI.onboarding.gotoPreviousStep()
            }

            return recognizePreviousStep(
                onboardingStatus?.isDisplayOnboarding ?: false, currentStep, onboardingStatus?.currentStep
            )
        } catch (e: NetworkError) {
            LogUtil.e { "could not goto the previous OnBoarding status." }
        }
        return false
    }

    /**
     * Recognize whether the previous Step is one the client could redirect User to.
     *
     * @return Return true if a recognizable Step was reached, false otherwise.
     * Unrecognized steps are skipped by requesting the previous Step from the server.
     */
    private suspend fun recognizePreviousStep(
        displayOnboarding: Boolean,
        previousStep: String?,
        currentStep: String?,
    ): Boolean {
        if (!displayOnboarding) {
            return false
        }

        if (currentStep.isNullOrEmpty()) {
            return false
        }

        // We have reached to the end of the chain if previousStep is equal to currentStep.
        if (previousStep == currentStep) {
            return false
        }

        // recognized steps
        val step = getRecognizableStep(currentStep)
        // A recognized step yields true only through let; an unrecognized one recurses backward,
        // so several unknown server steps in a row each cost one more gotoPreviousStep call.
        return step?.let { true } ?: requestPreviousStep(currentStep)
    }


    /**
     * Get recognizable steps based on current user type.
     *
     * @return Return the recognized [String] step, or [null].
     */
    private fun getRecognizableStep(currentStep: String?): String? {
        when (Session.getCurrentUserType()) {
            // teacher
            User.TYPE_TEACHER -> when (currentStep) {
                "birth_date" -> return STEP_TEACHER_FILL_BIRTHDAY
                "verify_email" -> return STEP_TEACHER_VERIFY_EMAIL
                "complete_profile2" -> return STEP_TEACHER_COMPLETE_PROFILE
                "reset_password" -> return STEP_TEACHER_RESET_PASSWORD
                "intention_picker2" -> return STEP_TEACHER_INTENTION_PICKER
                else -> return null
            }
            // student
            User.TYPE_STUDENT -> when (currentStep) {
                "birth_date" -> return STEP_STUDENT_FILL_BIRTHDAY
                "verify_email" -> return STEP_STUDENT_VERIFY_EMAIL
                "verify_parent_email" -> return STEP_STUDENT_VERIFY_PARENT_EMAIL
                "student_names", "complete_profile2" -> return STEP_STUDENT_COMPLETE_PROFILE
                "reset_password" -> return STEP_STUDENT_RESET_PASSWORD
                "account_safety" -> return STEP_STUDENT_NOTIFY_PARENT
                else -> return null
            }
            // parent
            User.TYPE_PARENT -> when (currentStep) {
                "verify_email" -> return STEP_PARENT_VERIFY_EMAIL
                "verify_phone_number" -> return STEP_PARENT_VERIFY_PHONE
                "complete_profile" -> return STEP_PARENT_COMPLETE_PROFILE
                else -> return null
            }
            else -> return STEP_DONE
        }
    }

    /**
     * Whether the current user still has OnBoarding to display.
     */
    @JvmStatic
    val isCurrentUserDisplayOnboarding: Boolean
        get() = Session.isCurrentUserDisplayOnboarding()
}
