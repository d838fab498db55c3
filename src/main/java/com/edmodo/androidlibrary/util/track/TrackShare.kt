package com.edmodo.androidlibrary.util.track

/**
 * Unlike the other tracking classes, this one has no init block, so it never sets a "context"
 * value. Each share target picks its own sender type.
 */
abstract class TrackShare(
    category: String,
    event: String,
    action: String
) : Track(category, event, action) {

  // Context: post_share; User clicks on the "share to other apps" reaction button.
  class SharePostButtonClick : TrackShare("post_share", "reaction_btn", "click"), ShareSender

  // Context: post_share; User clicks on the "share to Facebook" button.
  class SharePostToFacebookButtonClick : TrackShare("post_share", "facebook_btn", "click"), ShareExternalAppSender

  // Context: post_share; User clicks on the "share to Twitter" button.
  class SharePostToTwitterButtonClick : TrackShare("post_share", "twitter_btn", "click"), ShareExternalAppSender

  // Context: post_share; User clicks on the "share to Edmodo" button.
  class SharePostToEdmodoButtonClick : TrackShare("post_share", "send_btn", "submit"), ShareInternalServerSender
}
