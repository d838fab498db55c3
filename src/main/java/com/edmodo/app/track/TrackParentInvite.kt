/*
 * Declares the parent invite screen events, from showing the invite screen through the SMS and
 * email choices to their submits. Each one passes four literals to Track, receives context
 * "android" in the constructor body, and implements ParentInviteSender.
 */
package com.edmodo.app.track

abstract class TrackParentInvite : Track {

    constructor(group: String, event: String, action: String, name: String)
            : super(group, event, action, name) {
        putString("context", "android")
    }

    class TrackParentInviteScreenDisplay: TrackParentInvite(
            "invite_parent", "invite_screen", "display", "invite_parent_invite_screen_display"), ParentInviteSender

    class TrackParentInviteSmsButtonClick: TrackParentInvite(
        "invite_parent", "by_sms_button", "click", "invite_parent_by_sms_button_click"), ParentInviteSender

    class TrackParentInviteEmailButtonClick: TrackParentInvite(
        "invite_parent", "by_email_button", "click", "invite_parent_by_email_button_click"), ParentInviteSender

    /**
     * The SMS confirmation and the email submit both use action "submit" and differ only by event
     * and name.
     */
    class TrackParentInviteConfirmSmsSubmit: TrackParentInvite(
        "invite_parent", "confirm_sms_dialog", "submit", "invite_parent_confirm_sms_dialog_submit"), ParentInviteSender

    class TrackParentInviteSubmitEmailButtonSubmit: TrackParentInvite(
        "invite_parent", "email_button", "submit", "invite_parent_email_button_submit"), ParentInviteSender

}
