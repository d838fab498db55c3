/*
 * Defines contacts-uploader tracking events covering the fetching, intro and invite page displays,
 * the skip click and the invite submit. Each one uses EmptySender.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackUploader(
    category: String,
    event: String,
    action: String
) : Track(category, event, action) {

  init {
    // Every uploader event gets context "android" here, before any subclass code runs.
    putString("context", "android")
  }

  class TrackContactUploaderFetchContactDisplay : TrackUploader("contacts_uploader", "fetching_page", "display"), EmptySender

  class TrackContactUploaderClick : TrackUploader("contacts_uploader", "skip_button", "click"), EmptySender

  class TrackContactIntroDisplay : TrackUploader("contacts_uploader", "intro_page", "display"), EmptySender

  class TrackContactInviteSubmit : TrackUploader("contacts_uploader", "invite_page", "submit"), EmptySender

  class TrackContactInviteDisplay : TrackUploader("contacts_uploader", "invite_page", "display"), EmptySender

}
