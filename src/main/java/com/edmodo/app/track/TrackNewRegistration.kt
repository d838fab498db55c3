/*
 * Defines tracking events for the signup and onboarding screens and for the home page join-school
 * modals. Each nested class passes fixed group, event, action and name strings up to Track's
 * constructor and is then given a "context" value. Subclasses of TrackNewRegistrationAtHomePage
 * receive two context calls in a set order, described below.
 */
package com.edmodo.app.track

abstract class TrackNewRegistration : Track {

    constructor(group: String, event: String, action: String, name: String) :
            super(group, event, action, name)

    /**
     * Runs after Track's constructor, so every subclass here, including the home page ones, starts
     * with context "onboarding_page".
     */
    init {
        putString("context", "onboarding_page")
    }

    class SchoolCodeToolTip : TrackNewRegistration(
            "signup", "school_code_tooltip", "display", "signup_school_code_tooltip_display"), EmptySender

    class TeacherSignUp : TrackNewRegistration("signup", "submit_btn", "submit",
            "signup_submit_btn_submit"), ValidSchoolCodeSender

    class TeacherEditEmail:TrackNewRegistration(
           "onboarding", "edit_email", "click", "onboarding_edit_email_click"), StepSender

    class TeacherCancelEditEmail: TrackNewRegistration(
           "onboarding", "cancel_edit_email", "click", "onboarding_cancel_edit_email_click"), StepSender

    class TeacherResendEmail:TrackNewRegistration(
           "onboarding", "resend_email", "click", "onboarding_resend_email_click"), StepSender

    /**
     * Shares group, event and action with CompleteProfile, so only the name string tells the two
     * apart.
     */
    class TeacherCompleteVerification: TrackNewRegistration(
           "onboarding", "go_to_next_cta", "click", "onboarding_verify_email_next_click"), StepSender

    class CompleteProfile:TrackNewRegistration(
           "onboarding", "go_to_next_cta", "click", "onboarding_complete_profile_next_click"), StepSender

    abstract class TrackNewRegistrationAtHomePage: TrackNewRegistration {

        constructor(
            group: String, event: String, action: String, name: String):super(group, event, action, name)

        /**
         * Runs after the outer init block, so the last "context" value written for these classes
         * is "home_page".
         */
        init {
        putString("context", "home_page")
    }

    }
    class JoinSchoolCTA : TrackNewRegistrationAtHomePage(
        "get_started_modal", "join_school", "click", "get_started_modal_join_school_click"), EmptySender

    class InputSchoolCode : TrackNewRegistrationAtHomePage(
        "join_school_modal", "submit_button", "submit",
        "join_school_modal_submit_button_submit"), EmptySender

    class NoSchoolCodeLink : TrackNewRegistrationAtHomePage(
        "join_school_modal", "no_school_code", "click",
        "join_school_modal_no_school_code_click"), EmptySender

    class SchoolSearch : TrackNewRegistrationAtHomePage(
        "join_school_modal", "find_school", "submit",
        "join_school_modal_find_school_submit"), EmptySender

}
