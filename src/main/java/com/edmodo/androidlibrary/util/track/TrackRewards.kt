/*
 * Defines rewards tracking events, all in category "rewards". Each nested class fixes an event and
 * action for Track and picks a sender interface. Most use EmptySender; the redeem-reward click and
 * the individual rewards page use their own senders.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackRewards(
    category: String,
    event: String,
    action: String
) : Track(category, event, action) {

  init {
    // Applied in the shared init, so every rewards event is tagged "rewards_page" without each
    // subclass repeating it.
    putString("context", "rewards_page")
  }

  class VerifyEmailButtonClick : TrackRewards("rewards", "verify_email_btn", "click"), EmptySender

  class RedeemRewardButtonClick : TrackRewards("rewards", "redeem_reward_btn", "click"), RedeemRewardButtonClickSender

  class ManagePointsButtonClick : TrackRewards("rewards", "manage_points_btn", "click"), EmptySender

  class HereButtonClick : TrackRewards("rewards", "here_btn", "click"), EmptySender

  class HomePageDisplay : TrackRewards("rewards", "home", "display"), EmptySender

  class RedeemPointsButtonClick : TrackRewards("rewards", "redeem_points_btn", "click"), EmptySender

  class RewardsPageDisplay : TrackRewards("rewards", "rewards", "display"), EmptySender

  class IndivPageDisplay : TrackRewards("rewards", "rewards_indiv", "display"), RewardsIndivPageDisplaySender

  class ActivityPageDisplay : TrackRewards("rewards", "activity", "display"), EmptySender
}
