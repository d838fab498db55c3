/*
 * Shows a bottom sheet about the creator of one discover resource: logo, name, a summary ending in
 * a clickable learn-more link, a follow toggle, and an optional share row. newInstance stores the
 * resource and share flag as arguments, and onActivityCreated reads them, finds the views, sets
 * the landscape sheet state, fills the views, and then asks the server for the current follow
 * state. mIsFollowing is the shared follow state: it is first taken from the resource, then
 * replaced by the refresh and by each follow request's result. The share row is decided once, when
 * the views are filled, so setListener has to be called before that point for the row to appear.
 */
package com.edmodo.androidlibrary.discover;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.discover.DiscoverResourceConfig;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetPublisherRequest;
import com.edmodo.androidlibrary.network.put.UpdateFollowingPublisherRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscoverVideoList;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;
import com.edmodo.library.ui.util.ImageUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MoreInfoBottomSheetFragment extends ShowOnResumeBottomSheetDialogFragment {
    private static final int LAYOUT_ID = R.layout.bottom_sheet_more_info;
    /**
     * Whether the user follows the creator. Taps send this value as the state to change from, and
     * it is updated from server responses.
     */
    private boolean mIsFollowing;
    private ImageView mIvFollow;
    private ImageView mIvPublisherLogo;
    /**
     * Optional. If it is null at bind time the share row is hidden, and if it is null at click
     * time the learn-more link does nothing.
     */
    private MoreInfoBottomSheetFragmentListener mListener;
    private LinearLayout mLlShare;
    private ProgressTextButton mPtbFollow;
    private DiscoverSingleResource mResource;
    private boolean mShowShareItem;
    private TextView mTvPublisherName;
    private TextView mTvPublisherSummary;

    public interface MoreInfoBottomSheetFragmentListener {
        void onLearnMoreClick(long creatorId);

        void onShareToClassAndGroup(Attachable attachable);
    }

    public static MoreInfoBottomSheetFragment newInstance(DiscoverSingleResource resource) {
        // One-argument form; the share row is allowed by default.
        return newInstance(resource, true);
    }

    public static MoreInfoBottomSheetFragment newInstance(DiscoverSingleResource resource, boolean showShareItem) {
        Bundle args = new Bundle();
        // These keys must match the ones read in onActivityCreated.
        args.putParcelable("discover_single_resource", resource);
        args.putBoolean("shared_item", showShareItem);
        MoreInfoBottomSheetFragment fragment = new MoreInfoBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            // If there are no arguments, mResource stays null and setup stops at the null check
            // below.
            this.mResource = (DiscoverSingleResource) args.getParcelable("discover_single_resource");
            this.mShowShareItem = args.getBoolean("shared_item");
        }
        DiscoverSingleResource discoverSingleResource = this.mResource;
        if (discoverSingleResource == null) {
            return;
        }
        // initView must run first because updateView and setPublisherInfo write into the views it
        // finds.
        initView(getView());
        setBottomSheetState();
        updateView(this.mResource);
        // The resource's follow flag is shown at once, then corrected if the server reports a
        // different value.
        getNewestFollowingState(discoverSingleResource.getCreatorId());
    }

    private void initView(View view) {
        this.mIvPublisherLogo = (ImageView) view.findViewById(R.id.iv_publisher_logo);
        this.mTvPublisherName = (TextView) view.findViewById(R.id.tv_publisher_name);
        this.mTvPublisherSummary = (TextView) view.findViewById(R.id.tv_publisher_summary);
        LinearLayout llFollowContainer = (LinearLayout) view.findViewById(R.id.ll_follow);
        this.mIvFollow = (ImageView) view.findViewById(R.id.iv_follow);
        this.mPtbFollow = (ProgressTextButton) view.findViewById(R.id.ptb_follow);
        this.mLlShare = (LinearLayout) view.findViewById(R.id.ll_share);
        llFollowContainer.setOnClickListener(
            clickedView -> {
                // The current state is passed, not the wanted one. For example, with mIsFollowing
                // true the request asks to unfollow and the tracker sends the unfollow event. The
                // new value only arrives in the request callback.
                MoreInfoBottomSheetFragment.this.updatePublisherPageFollowing(MoreInfoBottomSheetFragment.this.mResource.getCreatorId(), MoreInfoBottomSheetFragment.this.mIsFollowing);
                MoreInfoBottomSheetFragment.this.addFollowOrUnFollowTacking(MoreInfoBottomSheetFragment.this.mResource.getCreatorId(), MoreInfoBottomSheetFragment.this.mIsFollowing);
            });
    }

    // In landscape the sheet is fully expanded with no peek height.
    private void setBottomSheetState() {
        if (DeviceUtil.isOrientationLandscape() && getView() != null) {
            // post waits until the view is attached, so its parent, whose layout params carry the
            // BottomSheetBehavior, can be read.
            getView().post(
                () -> {
                    View parent = (View) getView().getParent();
                    if (parent.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                        if (behavior instanceof BottomSheetBehavior) {
                            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                            bottomSheetBehavior.setState(3);
                            // A peek height of 0 leaves no half-open resting position.
                            bottomSheetBehavior.setPeekHeight(0);
                        }
                    }
                });
        }
    }

    public void setListener(MoreInfoBottomSheetFragmentListener listener) {
        this.mListener = listener;
    }

    private void getNewestFollowingState(long creatorId) {
        new GetPublisherRequest(
            new NetworkCallback<Publisher>() {
                @Override
                public void onSuccess(Publisher result) {
                    // A null result or an unchanged value leaves the view alone. Errors are
                    // ignored, so the resource's flag stays on screen.
                    if (result != null && result.isFollowing() != MoreInfoBottomSheetFragment.this.mIsFollowing) {
                        MoreInfoBottomSheetFragment.this.mIsFollowing = result.isFollowing();
                        MoreInfoBottomSheetFragment.this.setFollowState(result.isFollowing());
                    }
                }

                @Override
                public void onError(NetworkError networkError) {
                }
            }, creatorId).addToQueue(this);
    }

    private void updateView(DiscoverSingleResource resource) {
        if (resource == null) {
            return;
        }
        setPublisherInfo();
        this.mIsFollowing = resource.getUserIsFollowingCreator();
        setFollowState(this.mIsFollowing);
        // All three conditions are needed: the user is a teacher, a listener is set, and sharing
        // was allowed. Otherwise the row is hidden.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER && this.mListener != null && this.mShowShareItem) {
            // The link is built once here, not on each click.
            final Link link = getShareLink(this.mResource);
            this.mLlShare.setVisibility(View.VISIBLE);
            this.mLlShare.setOnClickListener(
                view -> {
                    MoreInfoBottomSheetFragment.this.mListener.onShareToClassAndGroup(link);
                    MoreInfoBottomSheetFragment.this.dismiss();
                });
            return;
        }
        this.mLlShare.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    private void setPublisherInfo() {
        DiscoverSingleResource discoverSingleResource = this.mResource;
        if (discoverSingleResource == null) {
            return;
        }
        if (discoverSingleResource.getCreator() != null) {
            // The avatar is loaded only when a creator is present; otherwise the logo and name
            // keep their layout defaults.
            ImageUtil.loadCornerImage(this.mIvPublisherLogo.getContext(), this.mResource.getCreator().getAvatarUrl(), 0, this.mIvPublisherLogo);
            this.mTvPublisherName.setText(this.mResource.getCreator().getName());
        }
        String summary = this.mResource.getContent() != null ? this.mResource.getContent().getDescription() : null;
        // With an empty summary the summary view's visibility is left unchanged and no learn-more
        // link is added.
        if (!Check.isNullOrEmpty(summary)) {
            String learnMore = getString(R.string.learn_more_lowercase);
            LinkifiedText learnMoreText = new LinkifiedText(learnMore, LinkUtil.COLOR_LINK_CORE_BLUE, false,
                view -> {
                    if (MoreInfoBottomSheetFragment.this.mListener != null) {
                        MoreInfoBottomSheetFragment.this.mListener.onLearnMoreClick(MoreInfoBottomSheetFragment.this.mResource.getCreatorId());
                        MoreInfoBottomSheetFragment.this.dismiss();
                    }
                });
            // The learn-more text is appended after a space so linkifyString can find it and make
            // it clickable. For example, "Fun science videos" becomes "Fun science videos learn
            // more", with only the last part tappable.
            String builder = summary + " " + learnMore;
            Spannable spannable = LinkUtil.linkifyString(builder, new LinkifiedRule[]{learnMoreText});
            this.mTvPublisherSummary.setText(spannable);
            this.mTvPublisherSummary.setMovementMethod(LinkMovementMethod.getInstance());
            this.mTvPublisherSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Five fixed resource ids take their deep links from AppSettings. Other resources use the
     * remote-config deep-link path after the web path if a config exists, and the resource's own
     * URL if it does not. The link is titled with the creator name, which may be null.
     */
    private Link getShareLink(DiscoverSingleResource resource) {
        if (resource == null) {
            return null;
        }
        String url = null;
        long resourceId = resource.getId();
        if (resourceId == 23) {
            url = AppSettings.getHnpDeepLink();
        } else if (resourceId == 35) {
            url = AppSettings.getSurvivorDeepLinkUrl();
        } else if (resourceId == 24) {
            url = AppSettings.getSchulteDeepLinkUrl();
        } else if (resourceId == 47) {
            url = AppSettings.getJumpStartDeepLinkUrl();
        } else if (resourceId == 53) {
            url = AppSettings.getFirewordsDeepLinkUrl();
        } else {
            DiscoverResourceConfig discoverResourceConfig = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(resourceId);
            if (discoverResourceConfig != null) {
                url = AppSettings.getNewWebPath() + discoverResourceConfig.getDeepLinkPath();
            } else {
                url = resource.getUrl();
            }
        }
        String creatorName = resource.getCreator() != null ? resource.getCreator().getName() : null;
        return new Link(creatorName, url, resource.getThumbnailUrl(), false);
    }

    private void setFollowState(boolean isFollowing) {
        if (isFollowing) {
            this.mIvFollow.setImageResource(R.drawable.svg_ic_check_black_32);
            this.mPtbFollow.setText(R.string.following);
            return;
        }
        this.mIvFollow.setImageResource(R.drawable.svg_ic_add_black);
        this.mPtbFollow.setText(R.string.follow);
    }

    private void updatePublisherPageFollowing(long creatorId, boolean isFollowing) {
        // The icon is hidden and the progress shows until either callback turns it off.
        showFollowLoading(true);
        new UpdateFollowingPublisherRequest(
            new NetworkCallback<Publisher>() {
                @Override
                public void onSuccess(Publisher publisher) {
                    MoreInfoBottomSheetFragment.this.showFollowLoading(false);
                    // A null publisher in the response counts as not following.
                    MoreInfoBottomSheetFragment.this.mIsFollowing = publisher != null && publisher.isFollowing();
                    MoreInfoBottomSheetFragment.this.setFollowState(MoreInfoBottomSheetFragment.this.mIsFollowing);
                }

                @Override
                public void onError(NetworkError networkError) {
                    MoreInfoBottomSheetFragment.this.showFollowLoading(false);
                    // mIsFollowing is not changed on error, so this restores the icon and label to
                    // the state shown before the tap.
                    MoreInfoBottomSheetFragment.this.setFollowState(MoreInfoBottomSheetFragment.this.mIsFollowing);
                    ToastUtil.showShort(R.string.error_general);
                }
            }, creatorId, isFollowing).addToQueue(this);
    }

    private void showFollowLoading(boolean show) {
        // INVISIBLE keeps the icon's space while the progress indicator shows.
        this.mIvFollow.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        this.mPtbFollow.showProgressIndicator(show);
    }

    // Follow tracking is only sent for this one publisher.
    private void addFollowOrUnFollowTacking(long creatorId, boolean isFollowing) {
        if (creatorId != 148510519) {
            return;
        }
        // The value is the state before the tap, so true means the user is unfollowing.
        if (isFollowing) {
            new TrackDiscoverVideoList.UnFollowBtn().send(creatorId);
        } else {
            new TrackDiscoverVideoList.FollowBtn().send(creatorId);
        }
    }
}
