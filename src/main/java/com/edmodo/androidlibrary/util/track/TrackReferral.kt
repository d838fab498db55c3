/*
 * Defines referral-page tracking events. Each nested class fixes the category, event and action
 * passed to Track and mixes in a sender interface.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackReferral(
    category: String,
    event: String,
    action: String
) : Track(category, event, action) {

  init {
    // Runs for every subclass instance, so each referral event carries the context
    // "referral_page".
    putString("context", "referral_page")
  }

  class ReferralPageDisplay : TrackReferral("referral", "referral_referrer", "display"), ReferralPageDisplaySender

  class CopyButtonClick : TrackReferral("referral", "copy_btn", "click"), EmptySender

  class EmailButtonClick : TrackReferral("referral", "email_btn", "click"), EmptySender

  class TextButtonClick : TrackReferral("referral", "text_btn", "click"), EmptySender
}
