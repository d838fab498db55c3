/*
 * Lists a community's publisher groups page by page and turns each group into a membership entry
 * for the inherited groups list. The community and a flag come from the arguments on first
 * creation and from saved state afterwards, under the same two keys that onSaveInstanceState
 * writes. When the flag is set, the first page is fetched in a bundle together with the user's
 * group memberships, and those memberships are handed to the adapter before the page is delivered.
 * Later pages, and the first page without the flag, fetch publisher groups alone. Each path
 * reports through the supplied callback rather than through the request's own mapped result.
 */
package com.edmodo.communities;

import android.os.Bundle;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.get.GetPublisherGroupsRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.groups.GroupsListFragment;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityGroupsFragment extends GroupsListFragment {

    private Community mCommunity;
    private boolean mShowJoinedGroup;

    /**
     * Both values travel in the argument bundle so they are still there when the system recreates
     * the fragment; the keys here must match those read in onCreate.
     */
    public static CommunityGroupsFragment newInstance(Community community, boolean showJoinedGroupButton) {
        Bundle args = new Bundle();
        args.putParcelable("community", community);
        args.putBoolean("list_show_joined_group_btn", showJoinedGroupButton);

        CommunityGroupsFragment fragment = new CommunityGroupsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments. With neither, mCommunity stays null and
        // mShowJoinedGroup false, and the request builders below read mCommunity, so one of the
        // two sources must supply it.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();

            if (arguments != null) {
                mCommunity = arguments.getParcelable("community");
                mShowJoinedGroup = arguments.getBoolean("list_show_joined_group_btn");
            }
        } else {
            mCommunity = savedInstanceState.getParcelable("community");
            mShowJoinedGroup = savedInstanceState.getBoolean("list_show_joined_group_btn");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("community", mCommunity);
        outState.putBoolean("list_show_joined_group_btn", mShowJoinedGroup);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback,
            int page) {

        // Collects the publisher-groups response headers inside the bundle so they can be passed
        // on with the combined result, because the bundle's final success handler receives only
        // the results.
        Map<String, String> headers = new HashMap<>();

        // With the flag, the groups page and the user's group memberships are requested together,
        // and the success handler runs only after both are in.
        if (mShowJoinedGroup) {
            return RequestFlow.create()
                    .startBundle()
                    .request(new GetPublisherGroupsRequest(
                            mCommunity.getEntityId(),
                            null,
                            page))
                    .onSuccess(((data, responseHeaders) -> headers.putAll(responseHeaders)))
                    .request(new GetGroupMembershipsRequest(0L, 0L, 0L, null, null, 1, null))
                    .endBundle()
                    .onSuccess(
                            (result) -> {
                                List<GroupMembership> groupMemberships = result
                                        .getResult(GetGroupMembershipsRequest.class);

                                List publisherGroups = result
                                        .getResult(GetPublisherGroupsRequest.class);

                                // Setting the memberships before calling back means the adapter
                                // already holds them when the page's rows are delivered.
                                mAdapter.setJoinedGroupMemberships(groupMemberships);

                                callback.onSuccess(
                                        fromGroupList(publisherGroups),
                                        headers);
                            })
                    .onError((e) -> {
                        // On failure the error is shown and logged, then passed to
                        // callback.onError as in the other branch.
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(e, () -> "Error retrieving group memberships.");
                        callback.onError(e);
                    })
                    .onCancel(callback::onCancel)
                    .map((result) -> (List<GroupMembership>)null)
                    .toEdmodoRequest();
        } else {
            // Without the flag, only the requested page of publisher groups is fetched, and its
            // own response headers are forwarded.
            return RequestFlow.create()
                    .request(new GetPublisherGroupsRequest(
                            mCommunity.getEntityId(),
                            null,
                            page))
                    .onSuccess((publisherGroups, responseHeaders) ->
                            callback.onSuccess(
                                fromGroupList(publisherGroups),
                                responseHeaders))
                    .onError(callback::onError)
                    .onCancel(callback::onCancel)
                    .map((result) -> (List<GroupMembership>)null)
                    .toEdmodoRequest();
        }
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback,
            int page) {
        // Later pages never refetch memberships, and this method does not touch the adapter's
        // joined memberships.
        return RequestFlow.create()
                .request(new GetPublisherGroupsRequest(
                        mCommunity.getEntityId(),
                        null,
                        page))
                .onSuccess((publisherGroups, responseHeaders) -> callback.onSuccess(
                        fromGroupList(publisherGroups),
                        responseHeaders))
                .onError(callback::onError)
                .onCancel(callback::onCancel)
                .map((result) -> (List<GroupMembership>)null)
                .toEdmodoRequest();
    }

    /**
     * The publisher's groups as memberships (as GroupMembership.fromGroup makes them, one per group).
     */
    private static List<GroupMembership> fromGroupList(List<?> groups) {
        List<GroupMembership> memberships = new ArrayList<>();
        // The raw list is first converted to the app model's Group type; an empty input yields an
        // empty list.
        for (com.edmodo.app.model.datastructure.recipients.Group group : ModelBridge.convertList(
                groups, com.edmodo.app.model.datastructure.recipients.Group.class)) {
            GroupMembership membership = GroupMembership.Companion.fromGroup(group);
            // Groups that fromGroup cannot turn into a membership come back null and are dropped,
            // so the result may be shorter than the input page.
            if (membership != null) {
                memberships.add(membership);
            }
        }
        return memberships;
    }
}
