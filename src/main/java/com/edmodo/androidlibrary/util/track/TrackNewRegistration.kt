/*
 * Defines registration and onboarding tracking events: each nested class fixes a group, event,
 * action and context string and passes them to Track, adding its sender interface. The abstract
 * base forwards the first three strings and a name to Track, then calls putString with key
 * "context" in its init block, which runs after Track's own initialization.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackNewRegistration(
        g: String, e: String, a: String, context: String, name: String = toName(g, e, a))
    : Track(g, e, a, name) {
    init {
        putString("context", context)
    }

    // signup screen tracking - school code tool tip
    class SchoolCodeToolTip : TrackNewRegistration("signup", "school_code_tooltip", "display", "onboarding_page"), EmptySender

    // submit teacher data tracking (school code validity)
    class TeacherSignUp : TrackNewRegistration("signup", "submit_btn", "submit", "onboarding_page"), ValidSchoolCodeSender

    // onboarding step tracking (email verification)
    class TeacherEditEmail : TrackNewRegistration("onboarding", "edit_email", "click", "onboarding_page"), StepSender
    class TeacherCancelEditEmail : TrackNewRegistration("onboarding","cancel_edit_email", "click", "onboarding_page"), StepSender
    class TeacherResendEmail : TrackNewRegistration("onboarding","resend_email", "click", "onboarding_page"), StepSender
    /**
     * This class and CompleteProfile share the triple onboarding/go_to_next_cta/click, so the
     * explicit name is what tells the two events apart.
     */
    class TeacherCompleteVerification : TrackNewRegistration(
            "onboarding",
            "go_to_next_cta",
            "click",
            "onboarding_page",
            "onboarding_verify_email_next_click"
    ), StepSender

    // onboarding step tracking (complete profile)
    class CompleteProfile : TrackNewRegistration(
            "onboarding",
            "go_to_next_cta",
            "click",
            "onboarding_page",
            "onboarding_complete_profile_next_click"
    ), StepSender


    // school selection tracking
    class JoinSchoolCTA : TrackNewRegistration("get_started_modal", "join_school", "click", "home_page"), EmptySender
    class InputSchoolCode : TrackNewRegistration("join_school_modal", "submit_button", "submit", "home_page"), EmptySender
    class NoSchoolCodeLink : TrackNewRegistration("join_school_modal", "no_school_code", "click", "home_page"), EmptySender
    class SchoolSearch : TrackNewRegistration("join_school_modal", "find_school", "submit", "home_page"), EmptySender


}
