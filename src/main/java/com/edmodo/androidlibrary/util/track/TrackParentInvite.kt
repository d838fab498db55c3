/*
 * Defines parent-invite tracking events, all in group invite_parent and all implementing
 * ParentInviteSender; the base passes group, event and action to Track and then sets context to
 * "android" in init.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackParentInvite (g: String, e: String, a: String) : Track(g, e, a) {

    init {
        putString("context", "android")
    }

    class TrackParentInviteScreenDisplay: TrackParentInvite("invite_parent", "invite_screen", "display"), ParentInviteSender
    class TrackParentInviteSmsButtonClick: TrackParentInvite("invite_parent", "by_sms_button", "click"), ParentInviteSender
    class TrackParentInviteEmailButtonClick: TrackParentInvite("invite_parent", "by_email_button", "click"), ParentInviteSender
    /**
     * The SMS path has two steps: the by_sms_button click, then this confirm_sms_dialog submit.
     */
    class TrackParentInviteConfirmSmsSubmit: TrackParentInvite("invite_parent", "confirm_sms_dialog", "submit"), ParentInviteSender
    class TrackParentInviteSubmitEmailButtonSubmit: TrackParentInvite("invite_parent", "email_button", "submit"), ParentInviteSender
}
