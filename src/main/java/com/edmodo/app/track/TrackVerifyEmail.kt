/*
 * Declares the onboarding verify-email tracking events, each a fixed set of product group,
 * element, action and event name passed up to Track. The shared init block runs for every
 * subclass, so each event has trackInternal set to false and carries context onboarding_page
 * before any caller adds properties.
 */
package com.edmodo.app.track

abstract class TrackVerifyEmail(
        productGroup: String,
        visualElement: String,
        trackingAction: String,
        firebaseEventName: String
) : Track(productGroup, visualElement, trackingAction, firebaseEventName) {
    init {
        trackInternal = false
        putString("context", "onboarding_page")
    }

    class NewUser
        : TrackVerifyEmail("onb_new",
            "verify_email",
            "display",
            "onb_new_verify_email_display"), EmptySender

    class ExistUser
        : TrackVerifyEmail("onb_exist",
            "verify_email",
            "display",
            "onb_exist_verify_email_display"), EmptySender

    class NewUserComplete
        : TrackVerifyEmail("onb_new",
            "complete_verify_email",
            "display",
            "onb_new_complete_verify_email_display"), EmptySender

    class ExistUserComplete
        : TrackVerifyEmail("onb_exist",
            "complete_verify_email",
            "display",
            "onb_exist_complete_verify_email_display"), EmptySender
}
