/*
 * Shows the message stream of one community, built on the shared stream fragment and adapted to
 * the community's type. School and district communities map to their own share types, which pick
 * the analytics events sent on resume and on view creation; any other type, or a missing
 * community, counts as a plain community. The first-page, newer-item and older-item requests all
 * target the same community with the current user's type and differ only in the id bound set on
 * them. Polls are off, posting requires email verification and a single recipient, and no
 * empty-data view is shown.
 */
package com.edmodo.communities;

import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.network.get.GetStreamItemsRequest;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.androidlibrary.util.track.TrackCommunity;
import com.edmodo.stream.list.StreamFragmentJava;
import com.seltadex.edmodo.R;

import java.util.List;

public class CommunityStreamFragment extends StreamFragmentJava {

    private static final int LAYOUT_ID = R.layout.community_stream_fragment;

    private Community mCommunity;

    public static CommunityStreamFragment newInstance(Community community) {
        Bundle b = new Bundle();
        b.putParcelable("community", community);

        CommunityStreamFragment fragment = new CommunityStreamFragment();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is preferred over arguments; each request builder passes mCommunity into its
        // request.
        if (savedInstanceState != null) {
            mCommunity = savedInstanceState.getParcelable("community");
        } else if (getArguments() != null) {
            mCommunity = getArguments().getParcelable("community");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the action is sent each time the screen comes back, not just
        // once; other community types send nothing.
        if (mCommunity != null) {
            int communityType = mCommunity.getType();
            if (communityType == Community.TYPE_SCHOOL) {
                new TrackAction.ActionSchoolStream().send();
            } else if (communityType == Community.TYPE_DISTRICT) {
                new TrackAction.ActionDistrictStream().send();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getShareType is derived from the community type, so this matches the resume check:
        // school and district communities send a display event, plain communities send none.
        switch (getShareType()) {
            case SCHOOL:
                new TrackCommunity.TrackSchoolStreamDisplay().send();
                break;
            case DISTRICT:
                new TrackCommunity.TrackDistrictStreamDisplay().send();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("community", mCommunity);

        super.onSaveInstanceState(outState);
    }

    @Override
    public OneAPIRequest<List<StreamItem>> getNewItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback) {
        // The minimum id is the newest message already shown, so only items after it are
        // requested.
        return new GetStreamItemsRequest(callback, mCommunity, Session.getCurrentUserType())
                .setMinId(getMostRecentMessageId());
    }

    @Override
    protected BaseRecipient getRecipient() {
        return mCommunity;
    }

    @Override
    protected ShareType getShareType() {
        // Example: a community of TYPE_DISTRICT maps to DISTRICT; an unknown type or a null
        // community both fall back to COMMUNITY.
        if (mCommunity != null) {
            switch (mCommunity.getType()) {
                case Community.TYPE_SCHOOL:
                    return ShareType.SCHOOL;
                case Community.TYPE_DISTRICT:
                    return ShareType.DISTRICT;
                default:
                    return ShareType.COMMUNITY;
            }
        } else {
            return ShareType.COMMUNITY;
        }
    }

    @Override
    protected boolean checkPostAsAdmin() {
        return Session.isCurrentUserAdmin();
    }

    @Override
    protected boolean shouldIncludeCreateMessageItem() {
        // The create-message item appears only if the user's community-posting permission and the
        // base class's own rule both allow it.
        return UserPermissionUtil.canPostToCommunity() && super.shouldIncludeCreateMessageItem();
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, int pageNum) {
        return new GetStreamItemsRequest(callback, mCommunity, Session.getCurrentUserType());
    }

    // Start below the last loaded item so it isn't loaded again.
    @Override
    protected EdmodoRequest<List<StreamItem>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, int pageNum) {
        // Example: if the last loaded message id is 500, the max id becomes 499, so the next page
        // begins with the next older item.
        return new GetStreamItemsRequest(callback, mCommunity, Session.getCurrentUserType()).setMaxId(mAdapter.getLastMessageId() - 1);
    }

    @Override
    protected boolean arePollsAllowed() {
        return false;
    }

    @Override
    protected boolean doesNewMessageRequireEmailVerification() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected boolean isSingleSelectRecipient() {
        return true;
    }

    @Override
    protected boolean shouldShowNoDataView() {
        return false;
    }
}
