/*
 * Defines the post-sharing analytics events as subclasses of Track with fixed post_share strings
 * and no added keys; they differ only in strings and in the sender interface each implements.
 */
package com.edmodo.app.track

abstract class TrackShare(category: String, element: String, action: String, name: String) : Track(category, element, action, name) {

    class SharePostButtonClick : TrackShare("post_share", "reaction_btn", "click", "post_share_reaction_btn_click"), ShareSender

    class SharePostToFacebookButtonClick : TrackShare("post_share", "facebook_btn", "click", "post_share_facebook_btn_click"), ShareExternalAppSender

    class SharePostToTwitterButtonClick : TrackShare("post_share", "twitter_btn", "click", "post_share_twitter_btn_click"), ShareExternalAppSender

    /**
     * The only submit action here, and the only event using ShareInternalServerSender; the
     * Facebook and Twitter clicks share ShareExternalAppSender.
     */
    class SharePostToEdmodoButtonClick : TrackShare("post_share", "send_btn", "submit", "post_share_send_btn_submit"), ShareInternalServerSender

}
