/*
 * Bottom sheet of extra actions for a discover card, built from either a single resource or a
 * collection passed in the arguments. newInstance stores the card under one of two keys.
 * onViewCreated reads both keys back, binds the views, and shows one of three layouts: publisher
 * info with a follow toggle for apps, games and NexxGen news videos; a save-to-library row for
 * other resources; or a view-collection row for collections. The share row is set up for both
 * resources and collections but shown only to teachers. Follow state lives in mIsFollowing: it is
 * seeded from the resource, refreshed by a publisher request and updated by the toggle request,
 * while outward actions go to CardMoreActionListener.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.androidlibrary.discover2.BaseSaveToLibraryViewHolder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetPublisherRequest;
import com.edmodo.androidlibrary.network.put.UpdateFollowingPublisherRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscoverVideoList;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment;
import com.edmodo.library.ui.util.ImageUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CardMoreActionSheetFragment extends ShowOnResumeBottomSheetDialogFragment {

    /**
     * Set by the host through setListener and may stay null. In that case view-collection and
     * share only dismiss the sheet, and learn-more does nothing at all.
     */
    private CardMoreActionListener mListener;

    private DiscoverSingleResource mSingleResource;
    private DiscoverCollection mCollection;

    /**
     * Last known follow state, read and written by the follow click and by both network callbacks.
     */
    private boolean mIsFollowing;

    private LinearLayout mLlPublisher;
    private ImageView mIvPublisherLogo;
    private TextView mTvPublisherName;
    private TextView mTvPublisherSummary;
    private LinearLayout mLlFollow;
    private ImageView mIvFollow;
    private ProgressTextButton mPtbFollow;
    private FrameLayout mFlSaveToLibrary;
    private LinearLayout mLlViewCollection;
    private LinearLayout mLlShare;



    /**
     * Any other IDiscoverCard type produces empty arguments, so onViewCreated leaves every
     * optional section at its layout default.
     */
    public static CardMoreActionSheetFragment newInstance(IDiscoverCard singleResourceOrCollection) {
        Bundle args = new Bundle();

        if (singleResourceOrCollection instanceof DiscoverSingleResource) {
            args.putParcelable("discover_single_resource", singleResourceOrCollection);
        } else if (singleResourceOrCollection instanceof DiscoverCollection) {
            args.putParcelable("discover_collection", singleResourceOrCollection);
        }

        CardMoreActionSheetFragment fragment = new CardMoreActionSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.discover2_card_more_action_sheet_fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() == null) {
            return;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // newInstance fills only one key, so the other field reads as null and that decides
            // the branch taken below.
            mSingleResource = bundle.getParcelable("discover_single_resource");
            mCollection = bundle.getParcelable("discover_collection");
        }

        // initView must run before setBottomSheetState and the layout branches, because all of
        // them use the bound views.
        initView(getView());
        setBottomSheetState();

        if (mSingleResource != null) {
            // single resource layout
            if (mSingleResource.isApp() || mSingleResource.isGame()
                    || mSingleResource.isNexxGenNewsVideo()) {
                showPublisherLayout(mSingleResource);

                mLlPublisher.setVisibility(View.VISIBLE);
                mLlViewCollection.setVisibility(View.GONE);
                mFlSaveToLibrary.setVisibility(View.GONE);

                // get the newest value of Follow
                getNewestFollowingState(mSingleResource.getCreatorId());
            } else {
                mLlPublisher.setVisibility(View.GONE);
                mLlViewCollection.setVisibility(View.GONE);
                mFlSaveToLibrary.setVisibility(View.VISIBLE);

                setSaveToLibraryLayout();
            }

            showShareLayout(mSingleResource);
        } else if (mCollection != null) {
            // collection layout
            mLlPublisher.setVisibility(View.GONE);
            mLlViewCollection.setVisibility(View.VISIBLE);
            mFlSaveToLibrary.setVisibility(View.GONE);

            showViewCollectionLayout(mCollection);
            showShareLayout(mCollection);
        }

    }


    private void setSaveToLibraryLayout() {
        // Clears the frame first, so a repeated call does not stack a second save row.
        mFlSaveToLibrary.removeAllViews();

        // No listener is passed to the holder.
        MoreSaveToLibraryViewHolder holder = MoreSaveToLibraryViewHolder.create(mFlSaveToLibrary, null);
        holder.setItem(mSingleResource);
        mFlSaveToLibrary.addView(holder.itemView);
    }


    private void initView(@NonNull View view) {
        mLlPublisher = view.findViewById(R.id.ll_publisher);
        mIvPublisherLogo = view.findViewById(R.id.iv_publisher_logo);
        mTvPublisherName = view.findViewById(R.id.tv_publisher_name);
        mTvPublisherSummary = view.findViewById(R.id.tv_publisher_summary);
        mLlFollow = view.findViewById(R.id.ll_follow);
        mIvFollow = view.findViewById(R.id.iv_follow);
        mPtbFollow = view.findViewById(R.id.ptb_follow);
        mFlSaveToLibrary = view.findViewById(R.id.fl_save_to_library);
        mLlViewCollection = view.findViewById(R.id.ll_view_collection);
        mLlShare = view.findViewById(R.id.ll_share);
    }


    private void setBottomSheetState() {
        // The work is posted so the sheet's parent and its CoordinatorLayout params exist after
        // layout. The behavior is changed only if it is a BottomSheetBehavior, and portrait keeps
        // the default sheet state.
        if (DeviceUtil.isOrientationLandscape() && getView() != null) {
            // In landscape, fully expand the sheet with no peek height.
            getView().post(() -> {
                View view = (View) getView().getParent();
                if (view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams params =
                            (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = params.getBehavior();
                    if (behavior instanceof BottomSheetBehavior) {
                        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        bottomSheetBehavior.setPeekHeight(0);
                    }
                }
            });
        }
    }


    private void showViewCollectionLayout(DiscoverCollection collection) {
        // The sheet is dismissed even when there is no listener or no collection.
        mLlViewCollection.setOnClickListener(v -> {
            if (mListener != null && collection != null) {
                mListener.onViewCollection(collection.getId());
            }

            dismiss();
        });
    }


    public void setListener(CardMoreActionListener listener) {
        mListener = listener;
    }


    private void showShareLayout(IDiscoverCard singleOrCollection) {
        // Only teachers see the share row; other user types get GONE and no click listener.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            mLlShare.setVisibility(View.VISIBLE);
            mLlShare.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onShareToClassAndGroup(singleOrCollection);
                }

                dismiss();
            });
        } else {
            mLlShare.setVisibility(View.GONE);
        }
    }



    /*************** Network request start ****************/

    private void getNewestFollowingState(long creatorId) {
        new GetPublisherRequest(new NetworkCallback<Publisher>() {
            @Override
            public void onSuccess(Publisher publisher) {
                // Unchanged values are ignored. For example, if the resource said following and
                // the server also says following, nothing is redrawn.
                if (publisher == null || publisher.isFollowing() == mIsFollowing) {
                    return;
                }

                mIsFollowing = publisher.isFollowing();
                setFollowState(publisher.isFollowing());
            }

            @Override
            public void onError(NetworkError error) {
                // ignore if there is error.
                // The Following state is already shown on init.
            }
        }, creatorId).addToQueue(this);
    }


    private void showPublisherLayout(DiscoverSingleResource res) {
        if (res.getCreator() != null) {
            ImageUtil.loadCornerImage(mIvPublisherLogo.getContext()
                    , res.getCreator().getAvatarUrl(), 0, mIvPublisherLogo);
            mTvPublisherName.setText(res.getCreator().getName());
        }

        // When a description exists, a space and the learn-more string are appended, and only that
        // appended text is turned into a clickable link.
        String summary = res.getContent() != null ? res.getContent().getDescription() : null;
        if (!Check.isNullOrEmpty(summary)) {
            String linkText = getString(R.string.learn_more_lowercase);
            LinkifiedText linkifiedText = new LinkifiedText(linkText, LinkUtil.COLOR_LINK_CORE_BLUE
                    , false, v -> {
                if (mListener != null) {
                    mListener.onLearnMoreClick(res.getCreatorId());
                    // Dismissal happens only inside the listener check, so without a listener the
                    // sheet stays open.
                    dismiss();
                }
            });
            Spannable spannable = LinkUtil.linkifyString(summary + " " + linkText
                    , new LinkifiedRule[]{linkifiedText});

            mTvPublisherSummary.setText(spannable);
            // LinkMovementMethod is needed for clicks on the link span to reach its handler.
            mTvPublisherSummary.setMovementMethod(LinkMovementMethod.getInstance());
            mTvPublisherSummary.setVisibility(View.VISIBLE);
        }

        // Seeded from the resource so the follow button renders immediately, before
        // getNewestFollowingState returns.
        mIsFollowing = res.getUserIsFollowingCreator();
        setFollowState(mIsFollowing);
        mLlFollow.setOnClickListener(v -> {
            // Both calls receive the current mIsFollowing as their second argument; the update
            // request's response then sets the displayed state.
            updatePublisherPageFollowing(mSingleResource.getCreatorId(), mIsFollowing);
            addFollowOrUnFollowTacking(mSingleResource.getCreatorId(), mIsFollowing);
        });
    }


    private void setFollowState(boolean isFollowing) {
        if (isFollowing) {
            mIvFollow.setImageResource(R.drawable.svg_ic_check_black_32);
            mPtbFollow.setText(R.string.following);
        } else {
            mIvFollow.setImageResource(R.drawable.svg_ic_add_black);
            mPtbFollow.setText(R.string.follow);
        }
    }


    /**
     * Shows progress, then on success redraws from the returned publisher, where a null response
     * counts as not following. On error it restores the last known state and shows a general error
     * toast.
     */
    private void updatePublisherPageFollowing(long creatorId, boolean newIsFollowing) {
        showFollowLoading(true);

        new UpdateFollowingPublisherRequest( new NetworkCallback<Publisher>() {
            @Override
            public void onSuccess(Publisher data) {
                showFollowLoading(false);

                mIsFollowing = data != null && data.isFollowing();
                setFollowState(mIsFollowing);
            }

            @Override
            public void onError(NetworkError error) {
                showFollowLoading(false);
                setFollowState(mIsFollowing);

                // Show error
                ToastUtil.showShort(R.string.error_general);
            }
        }, creatorId, newIsFollowing).addToQueue(this);
    }


    private void showFollowLoading(boolean isLoading) {
        // INVISIBLE keeps the icon's space, so the row does not shift while the progress indicator
        // shows.
        mIvFollow.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        mPtbFollow.showProgressIndicator(isLoading);
    }


    private void addFollowOrUnFollowTacking(long creatorId, boolean newIsFollowing) {
        // Tracking events are sent only for this one creator id; other creators send nothing.
        if (creatorId == 148510519L) {
            // A true argument sends the unfollow event and false sends the follow event.
            if (newIsFollowing) {
                new TrackDiscoverVideoList.UnFollowBtn().send(creatorId);
            } else {
                new TrackDiscoverVideoList.FollowBtn().send(creatorId);
            }
        }
    }

    /*************** Network request end ****************/



    private static class MoreSaveToLibraryViewHolder extends BaseSaveToLibraryViewHolder {

        public MoreSaveToLibraryViewHolder(@NonNull View itemView
                , SaveToLibraryViewHolderListener listener) {
            super(itemView, listener);
        }


        static MoreSaveToLibraryViewHolder create(@NonNull ViewGroup parent
                , SaveToLibraryViewHolderListener listener) {
            return new MoreSaveToLibraryViewHolder(
                    ViewUtil.inflateView(R.layout.list_item_discover_resource_detail_save, parent)
                    , listener);
        }


        @Override
        protected void setSaveListener() {
            // The whole row acts as the save button.
            itemView.setOnClickListener(v -> onClickSaveBtn());
        }


        @Override
        protected void setSaveState(boolean isSaved) {
            // Once saved, the row is disabled so it cannot be saved twice. The unsaved branch
            // re-enables it because the holder can switch back.
            if (isSaved) {
                mPtbSave.setText(R.string.saved);
                itemView.setEnabled(false);
            } else {
                mPtbSave.setText(R.string.save_to_your_library);
                itemView.setEnabled(true);
            }
        }

    }


    /**
     * Host callbacks for the sheet's learn-more link, share row and view-collection row.
     */
    public interface CardMoreActionListener {

        void onLearnMoreClick(long creatorId);

        void onShareToClassAndGroup(IDiscoverCard singleResourceOrCollection);

        void onViewCollection(long collectionId);
    }
}
