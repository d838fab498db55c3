/*
 * Declares tracking events for the flow shown when an organization user conflicts, from email
 * input through conflict resolution. Every class passes four literals to Track, gets context
 * "org_user_conflict" from the init block, and implements EmptySender.
 */
package com.edmodo.app.track

abstract class TrackOrgOnboardingFlow : Track {

    constructor(group: String, event: String, action: String, name: String)
            :super(group, event, action, name)

    init {
        putString("context", "org_user_conflict")
    }

    class EmailInputPageDisplay: TrackOrgOnboardingFlow(
        "email_input_page", "email_input", "display", "email_input_page_email_input_display"), EmptySender

    class EmailGlobalBtnClick: TrackOrgOnboardingFlow(
        "email_input_page", "email_global_btn", "click", "email_input_page_email_global_btn_click"), EmptySender

    /**
     * Unlike the email page events, this name is not group, event and action joined; it leaves out
     * the event, so the name must be edited on its own.
     */
    class PasswordInputPageDisplay: TrackOrgOnboardingFlow(
        "password_input_page", "password_input", "display", "password_input_page_display"), EmptySender

    class RequestConflictBtnClick: TrackOrgOnboardingFlow(
        "password_input_page", "request_conflict_btn", "click", "password_input_page_req_conflict_click"), EmptySender

    class ResolveConflictPageDisplay: TrackOrgOnboardingFlow(
        "resolve_conflict_page", "resolve_conflict", "display", "resolve_conflict_page_display"), EmptySender

    class AlreadyResolveConflictPageDisplay: TrackOrgOnboardingFlow(
        "already_resolve_conflict_page", "already_resolve_conflict", "display", "already_resolve_conflict_page_display"), EmptySender

}
