/*
 * Shows one reward gift (image, name, price, optional HTML disclaimer) read from the hosting
 * activity's intent extras, and lets the user redeem it. The screen has four states, picked by
 * getType from three things: whether the session email is verified, whether a verification email
 * was sent while this fragment lived, and the points shortfall in mAwayPrice. setView applies the
 * chosen state as view visibility. It runs once the views are bound, again after a verification
 * email is sent, and again after the verification check that onResume starts. A successful redeem
 * tells the host through the listener and posts a points-changed event on the event bus.
 */
package com.edmodo.androidlibrary.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.ValidateEmail;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.rewards.RewardsGiftItem;
import com.edmodo.androidlibrary.datastructure.rewards.UserReward;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetEmailVerificationRequest;
import com.edmodo.androidlibrary.network.post.RedeemRewardsRequest;
import com.edmodo.androidlibrary.network.post.SendVerificationEmailRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackRewards;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * The detail information of one rewards gift.
 */
public class RewardsGiftDetailFragment extends BaseFragment {

    /**
     * Contract the host activity must implement; onAttach casts the context to it, and
     * onGiftRedeemClick calls it once the redeem request succeeds.
     */
    interface RewardsGiftDetailFragmentListener {
        void redeemRewardsSuccess();
    }

    /**
     * State keys returned by getType and matched in setView's switch; they are only compared with
     * each other, so each just needs to be distinct.
     */
    private static final String TYPE_EMAIL_NOT_VERIFIED_AND_NOT_SENT = "type_email_not_verified_and_not_sent";
    private static final String TYPE_EMAIL_NOT_VERIFIED_AND_EMAIL_SENT = "type_email_not_verified_and_email_sent";
    private static final String TYPE_EMAIL_VERIFIED_AND_POINTS_NOT_ENOUGH = "type_email_verified_and_points_not_enough";
    private static final String TYPE_EMAIL_VERIFIED_AND_POINTS_ENOUGH = "type_email_verified_and_points_enough";

    /**
     * Balance passed in the extras; it is read only in onCreate to compute mAwayPrice.
     */
    private UserReward mUserReward;

    private RewardsGiftItem mRewardsGiftItem;

    /**
     * Becomes true only when SendVerificationEmailRequest succeeds. It is a plain field, so a
     * recreated fragment starts at false again.
     */
    private boolean mIsSendEmail = false;
    /**
     * Points still needed, computed as gift price minus available points; a positive value selects
     * the not-enough state, and zero or below (also the default) selects the redeemable state.
     */
    private Long mAwayPrice = 0L;

    // Views
    private TextView mRewardsGiftCardAwayTextView;
    private TextView mRewardsGiftCardEmailInfoTextView;
    private TextView mRewardsGiftCardEmailTextView;

    private ProgressTextButton mRewardsGiftRedeemButton;

    private LinearLayout mRewardsGiftCheckEmailContainer;
    private ProgressTextButton mRewardsGiftCheckEmailButton;

    private LinearLayout mRewardsGiftVerifyEmailContainer;
    private ProgressTextButton mRewardsGiftVerifyEmailButton;

    private LinearLayout mRewardsGiftGetMoreContainer;

    /**
     * Assigned in onAttach from the host context.
     */
    private RewardsGiftDetailFragmentListener mListener;

    public static RewardsGiftDetailFragment newInstance() {
        return new RewardsGiftDetailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is logged instead of thrown, so attaching still completes.
            mListener = (RewardsGiftDetailFragmentListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement the RewardsGiftDetailFragmentListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            // Data comes from the host activity's intent under the keys "user_rewards" and
            // "rewards_gift_item", not from fragment arguments.
            Bundle args = getActivity().getIntent().getExtras();
            if (args != null) {
                mUserReward = (UserReward) args.get("user_rewards");
                mRewardsGiftItem = (RewardsGiftItem) args.get("rewards_gift_item");
                if (mRewardsGiftItem != null) {
                    // Example: price 1000 and available 1200 give -200, which is at most zero, so
                    // the redeem button is shown; price 500 and available 320 give 180 still
                    // needed.
                    mAwayPrice = mRewardsGiftItem.getPrice() - mUserReward.getAvailablePoints();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rewards_gift_detail_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views
        TextView rewardsDeclaration;

        // Rewards gift item
        ImageView rewardsGiftCardIcon;
        TextView rewardsGiftCardNameTextView;
        TextView rewardsGiftCardPriceTextView;
        TextView rewardsGiftCheckEmailHintTextView;
        TextView rewardsGiftCardVerifyEmailHintTextView;
        Button rewardsGetMoreTextview;
        TextView rewardsGiftCardDeclarationTextView;

        // Init views
        rewardsGiftCardIcon = (ImageView) view.findViewById(R.id.iv_rewards_gift_card_icon);
        rewardsGiftCardNameTextView = (TextView) view.findViewById(R.id.rewards_gift_card_name);
        rewardsGiftCardPriceTextView = (TextView) view.findViewById(R.id.rewards_gift_card_price);
        mRewardsGiftCardAwayTextView = (TextView) view.findViewById(R.id.rewards_gift_card_away);
        mRewardsGiftCardEmailInfoTextView = (TextView) view.findViewById(R.id.rewards_gift_email_info);
        mRewardsGiftCardEmailTextView = (TextView) view.findViewById(R.id.rewards_gift_email);
        mRewardsGiftRedeemButton = (ProgressTextButton) view.findViewById(R.id.btn_rewards_gift_redeem);
        mRewardsGiftCheckEmailContainer = (LinearLayout) view.findViewById(R.id.rewards_gift_check_email_container);
        rewardsGiftCheckEmailHintTextView = (TextView) view.findViewById(R.id.tv_rewards_gift_check_email);
        mRewardsGiftCheckEmailButton = (ProgressTextButton) view.findViewById(R.id.tv_rewards_gift_check_email_button);
        mRewardsGiftVerifyEmailContainer = (LinearLayout) view.findViewById(R.id.ll_rewards_gift_verify_email_container);
        rewardsGiftCardVerifyEmailHintTextView = (TextView) view.findViewById(R.id.rewards_gift_verify_email);
        mRewardsGiftVerifyEmailButton = (ProgressTextButton) view.findViewById(R.id.btn_rewards_gift_verify_email);
        mRewardsGiftGetMoreContainer = (LinearLayout) view.findViewById(R.id.rewards_get_more_item);
        rewardsGetMoreTextview = (Button) view.findViewById(R.id.btn_rewards_get_more);
        rewardsDeclaration = view.findViewById(R.id.tv_rewards_declaration);
        rewardsGiftCardDeclarationTextView = view.findViewById(R.id.tv_rewards_gift_detail_declaration);

        //set click listener
        mRewardsGiftRedeemButton.setOnClickListener(clickedView -> onGiftRedeemClick());
        // Set data to views
        ImageUtil.loadCornerImage(getContext(), mRewardsGiftItem.getImage(),
                R.drawable.default_image_corner_preview_gray, rewardsGiftCardIcon);
        rewardsGiftCardNameTextView.setText(mRewardsGiftItem.getName());
        rewardsGiftCardPriceTextView.setText(String.valueOf(mRewardsGiftItem.getPrice()));
        // The same session email fills three views (redeem confirmation, check-email hint and
        // verify-email hint), so whichever container setView reveals already shows it.
        mRewardsGiftCardEmailTextView.setText(Session.getCurrentUserEmail());
        rewardsGiftCheckEmailHintTextView.setText(Session.getCurrentUserEmail());
        mRewardsGiftCheckEmailButton.setOnClickListener(clickedView -> onCheckEmailClick());
        rewardsGiftCardVerifyEmailHintTextView.setText(Session.getCurrentUserEmail());
        mRewardsGiftVerifyEmailButton.setOnClickListener(clickedView -> onGetVerifyEmailClick());
        rewardsGetMoreTextview.setOnClickListener(clickedView -> onGetMoreRewardsPointsClick());

        // The disclaimer is parsed as HTML; when it is absent, only the declaration header is
        // hidden.
        if (mRewardsGiftItem.getDisclaimer() != null) {
            rewardsGiftCardDeclarationTextView.setText(Html.fromHtml(mRewardsGiftItem.getDisclaimer()));
            rewardsDeclaration.setVisibility(View.VISIBLE);
        } else {
            rewardsDeclaration.setVisibility(View.GONE);
        }
        // Must run after every view field above is bound, because setView changes their
        // visibility.
        setView();
        // Reports whether the gift is affordable (shortfall at most zero) together with the gift
        // id.
        new TrackRewards.IndivPageDisplay().send(mAwayPrice <= 0, mRewardsGiftItem.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes while the session still reports an unverified email,
        // verification is fetched again and the state recomputed.
        if (!Session.isCurrentUserEmailVerified()) {
            updateEmailVerification();
        }
    }

    /**
     * The callback of redeem button click.
     */
    private void onGiftRedeemClick() {
        // Progress is switched off only on error; on success the host listener decides what
        // happens next.
        mRewardsGiftRedeemButton.showProgressIndicator(true);
        new RedeemRewardsRequest(mRewardsGiftItem.getId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                mListener.redeemRewardsSuccess();
                // RewardsGiftFragment subscribes to this event and refreshes its gift list, so its
                // header balance is reloaded.
                EventBusUtil.post(new SubscribeEvent.RewardsPointsChanged());
                new TrackRewards.RedeemRewardButtonClick().send(true, mRewardsGiftItem.getId());
            }

            @Override
            public void onError(NetworkError error) {
                mRewardsGiftRedeemButton.showProgressIndicator(false);
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error, () -> "Error retrieving current user.");
                new TrackRewards.RedeemRewardButtonClick().send(false, mRewardsGiftItem.getId());
            }

        }).addToQueue(this);
    }

    /**
     * The callback of check email button click.
     */
    private void onCheckEmailClick() {
        mRewardsGiftCheckEmailButton.showProgressIndicator(true);
        // Both buttons show progress because this method serves the check-email button and the
        // verify-email button.
        mRewardsGiftVerifyEmailButton.showProgressIndicator(true);
        new SendVerificationEmailRequest(Session.getCurrentUserEmail(), new NetworkCallback<ValidateEmail>() {
            @Override
            public void onSuccess(ValidateEmail response) {
                mRewardsGiftCheckEmailButton.showProgressIndicator(false);
                // This flag makes getType return the email-sent state, so setView swaps the verify
                // container for the check-email container.
                mIsSendEmail = true;
                setView();
                ToastUtil.showLong(R.string.email_successfully_sent);
            }

            @Override
            public void onError(NetworkError error) {
                mRewardsGiftCheckEmailButton.showProgressIndicator(false);
                mRewardsGiftVerifyEmailButton.showProgressIndicator(false);
                ToastUtil.showLong(R.string.error_general);
                LogUtil.e(error, () -> "could not send verification email.");
            }

        }).addToQueue(this);
        // Tracked when the click happens, before and regardless of the request's outcome.
        new TrackRewards.VerifyEmailButtonClick().send();
    }

    /**
     * The callback of get email verify button click.
     */
    private void onGetVerifyEmailClick() {
        // Sends the same verification email request as the check-email button.
        onCheckEmailClick();
    }

    /**
     * The callback of get more button click.
     */
    private void onGetMoreRewardsPointsClick() {
        Intent intent = new Intent(getActivity(), RewardsInviteActivity.class);
        // Tags the invite screen with the place it was opened from.
        intent.putExtra("utm_source", "get_more_pts_btn_rewards_indiv");
        ActivityUtil.startActivity(getActivity(), intent);
    }

    /**
     * Set views according the current state.
     */
    private void setView() {
        // Each case sets all seven state-dependent views explicitly, so the result does not depend
        // on the previous state. The default branch is not reached, because getType returns only
        // the four keys.
        switch (getType()) {
            case TYPE_EMAIL_NOT_VERIFIED_AND_NOT_SENT: {
                mRewardsGiftCardAwayTextView.setVisibility(View.GONE);
                mRewardsGiftCardEmailInfoTextView.setVisibility(View.GONE);
                mRewardsGiftCardEmailTextView.setVisibility(View.GONE);
                mRewardsGiftRedeemButton.setVisibility(View.GONE);
                mRewardsGiftCheckEmailContainer.setVisibility(View.GONE);
                mRewardsGiftVerifyEmailContainer.setVisibility(View.VISIBLE);
                mRewardsGiftGetMoreContainer.setVisibility(View.GONE);
                break;
            }
            case TYPE_EMAIL_NOT_VERIFIED_AND_EMAIL_SENT: {
                mRewardsGiftCardAwayTextView.setVisibility(View.GONE);
                mRewardsGiftCardEmailInfoTextView.setVisibility(View.GONE);
                mRewardsGiftCardEmailTextView.setVisibility(View.GONE);
                mRewardsGiftRedeemButton.setVisibility(View.GONE);
                mRewardsGiftCheckEmailContainer.setVisibility(View.VISIBLE);
                mRewardsGiftVerifyEmailContainer.setVisibility(View.GONE);
                mRewardsGiftGetMoreContainer.setVisibility(View.GONE);
                break;
            }
            // The shortfall number inside the formatted message gets its own LinkifiedText rule
            // with black styling.
            case TYPE_EMAIL_VERIFIED_AND_POINTS_NOT_ENOUGH: {
                // Init text style.
                LinkifiedText text = new LinkifiedText(
                        String.valueOf(mAwayPrice),
                        R.color.black,
                        true,
                        null
                );
                mRewardsGiftCardAwayTextView.setText(LinkUtil.linkifyString(
                        getString(R.string.rewards_away_points_info, String.valueOf(mAwayPrice)),
                        new LinkifiedRule[]{text}
                ));
                // Lets the spans produced by linkifyString react to touch; without a movement
                // method, a TextView ignores clickable spans.
                mRewardsGiftCardAwayTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // Init view.
                mRewardsGiftCardAwayTextView.setVisibility(View.VISIBLE);
                mRewardsGiftCardEmailInfoTextView.setVisibility(View.GONE);
                mRewardsGiftCardEmailTextView.setVisibility(View.GONE);
                mRewardsGiftRedeemButton.setVisibility(View.GONE);
                mRewardsGiftCheckEmailContainer.setVisibility(View.GONE);
                mRewardsGiftVerifyEmailContainer.setVisibility(View.GONE);
                // The get-more-points entry is offered only when the session's country is the US.
                mRewardsGiftGetMoreContainer.setVisibility(Session.isUSCountry() ? View.VISIBLE : View.GONE);
                break;
            }
            case TYPE_EMAIL_VERIFIED_AND_POINTS_ENOUGH: {
                mRewardsGiftCardAwayTextView.setVisibility(View.GONE);
                // Only the redeemable state shows the email that the reward goes to and the redeem
                // button.
                mRewardsGiftCardEmailInfoTextView.setVisibility(View.VISIBLE);
                mRewardsGiftCardEmailTextView.setVisibility(View.VISIBLE);
                mRewardsGiftRedeemButton.setVisibility(View.VISIBLE);
                mRewardsGiftCheckEmailContainer.setVisibility(View.GONE);
                mRewardsGiftVerifyEmailContainer.setVisibility(View.GONE);
                mRewardsGiftGetMoreContainer.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The order of checks makes email verification come before points: the shortfall is checked
     * only once the email is verified. Example: unverified with nothing sent gives the verify
     * prompt; verified with mAwayPrice 0 gives the redeemable state.
     */
    private String getType() {
        if (!Session.isCurrentUserEmailVerified() && !mIsSendEmail) {
            return TYPE_EMAIL_NOT_VERIFIED_AND_NOT_SENT;
        } else if (!Session.isCurrentUserEmailVerified() && mIsSendEmail) {
            return TYPE_EMAIL_NOT_VERIFIED_AND_EMAIL_SENT;
        } else if (mAwayPrice > 0) {
            return TYPE_EMAIL_VERIFIED_AND_POINTS_NOT_ENOUGH;
        } else {
            return TYPE_EMAIL_VERIFIED_AND_POINTS_ENOUGH;
        }
    }

    /**
     * Update email verification if email is not verified.
     */
    private void updateEmailVerification() {
        // On success it only reruns setView, which reads Session.isCurrentUserEmailVerified()
        // again; the returned User is not read here, and an error leaves the current state
        // unchanged.
        new GetEmailVerificationRequest(Session.getCurrentUserId(), new NetworkCallback<User>() {
            @Override
            public void onSuccess(User response) {
                setView();
            }

            @Override
            public void onError(NetworkError error) {
                // ignored
            }
        }).addToQueue(this);
    }
}
