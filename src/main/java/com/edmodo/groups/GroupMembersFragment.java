/*
 * Shows the members of one group as a paged list, where each page comes from
 * GetGroupMembershipsRequest for the class id of the viewer's own membership. onCreate sets the
 * viewer's membership, the group and the role parsed from them, taking each from saved state or
 * from the arguments. These three values then drive the adapter, click routing, the
 * pending-requests header and the empty-view texts. A separate request reads the pending-member
 * total from response headers, and updatePendingMembersCount shows that total in the list header
 * or the empty view and passes it to the host. Results from the detail, pending and invite screens
 * return through onActivityResult, which patches the adapter or the group in place, and
 * GroupDataChanged events from EventBus replace the group and fetch the count again.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.page.group.GroupPendingMembersActivity;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.FragmentVisibleToUserListener;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.permission.ManagementPermissionGroup;
import com.edmodo.androidlibrary.group.permission.ViewPermissionGroup;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.get.GetGroupPendingMembersRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AdsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.app.util.Slugify;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.app.page.profile.ProfileActivity;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMembersFragment extends
        PagedRequestFragment<GroupMembership, GroupMembersAdapter>
        implements GroupMembersAdapter.GroupMembersAdapterListener, GroupInitFABListener {

    private static final int LAYOUT_ID = R.layout.group_members_fragment;

    /**
     * the role of the current user.
     */
    private Role mCurrentGroupRole;
    /**
     * The viewer's own membership in this group; it supplies the class id for member requests and
     * is handed to the adapter and the pending-requests screen.
     */
    private GroupMembership mGroupMembership;
    /**
     * The group being shown; GroupDataChanged events replace it and invite results edit it in
     * place, so the adapter only sees a new group when updateGroup is called.
     */
    private Group mGroup;
    /**
     * The host activity, set only when it implements GroupMembersListener; otherwise it stays
     * null, so each call on it is guarded.
     */
    private GroupMembersListener mMembersListener;
    /**
     * Pending-requests label inside the empty view; it is null until initNoDataView runs, which is
     * why updatePendingMembersCount checks it.
     */
    private TextView mTvNoDataPendingRequest;

    /**
     * Both objects go into the arguments under the same keys that onSaveInstanceState writes, so
     * onCreate reads either bundle the same way.
     */
    public static GroupMembersFragment newInstance(GroupMembership membership, Group group) {

        Bundle args = new Bundle();
        args.putParcelable("group_membership", membership);
        args.putParcelable("group", group);

        GroupMembersFragment fragment = new GroupMembersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof GroupMembersListener) {
            mMembersListener = (GroupMembersListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a recreated fragment keeps a group that events
        // or invite results changed after creation. Either bundle is expected to hold a
        // membership, since the role is parsed from it right away.
        if (savedInstanceState != null) {
            mGroupMembership = savedInstanceState.getParcelable("group_membership");
            mGroup = savedInstanceState.getParcelable("group");
            mCurrentGroupRole =
                    GroupUserPermissionManager.parseRole(mGroupMembership.getUserTypeString(),
                            mGroupMembership.getTypeString());
        } else if (getArguments() != null) {
            mGroupMembership = getArguments().getParcelable("group_membership");
            mGroup = getArguments().getParcelable("group");
            mCurrentGroupRole =
                    GroupUserPermissionManager.parseRole(mGroupMembership.getUserTypeString(),
                            mGroupMembership.getTypeString());
        }

        // Registered here and unregistered in onDestroy, so group changes are received for the
        // whole fragment lifetime, including while its view is destroyed.
        EventBusUtil.register(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDataChange(SubscribeEvent.GroupDataChanged event){
        // This runs on the main thread. When the adapter does not exist yet, only the field
        // changes, and getAdapter later passes the new group in. The pending count is then fetched
        // again for the new group.
        mGroup = event.getGroup();
        if (mAdapter != null) {
            mAdapter.updateGroup(mGroup);
            mAdapter.notifyDataSetChanged();
        }
        requestPendingMembersCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusUtil.unregister(this);
    }

    @Override public void onResume() {
        super.onResume();

        if (mMembersListener != null) {
            mMembersListener.onFragmentVisibleToUser(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 509 is shared by the member detail and pending-requests screens. Result 510
        // carries an updated member, 511 carries a member to drop from the list, and 515 triggers
        // a full reload.
        if (requestCode == 509) {
            switch (resultCode) {
                case 510:
                    // The membership extra is read without checking data for null, so these result
                    // codes must arrive with an intent.
                    GroupMembership member = data.getParcelableExtra("group_membership");
                    mAdapter.updateMember(member);
                    break;
                case 511:
                    member = data.getParcelableExtra("group_membership");
                    mAdapter.remove(member);
                    break;
                case 515:
                    refreshData();
                    break;
                default:
                    // do nothing
            }
        } else if (requestCode == 514) {
            if (data == null) {
                return;
            }
            String code = data.getStringExtra("group_code");
            // A missing or empty code leaves the current code in place.
            if (code != null && !code.isEmpty()) {
                mGroup.setCode(code);
            }
            // When the lock extra is absent, the current lock state is used as the default, so the
            // group keeps its value.
            boolean lock = data.getBooleanExtra("group_lock", mGroup.isLocked());
            mGroup.setLocked(lock);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The group is saved as it stands now, after any event or invite edits, so onCreate
        // restores the latest version.
        outState.putParcelable("group_membership", mGroupMembership);
        outState.putParcelable("group", mGroup);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int page) {
        // The first page and later pages build the same request; only the page number differs.
        return getNetworkRequest(callback, page);
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int page) {
        return getNetworkRequest(callback, page);
    }

    @Override
    protected GroupMembersAdapter getAdapter() {
        // Relies on onCreate having already set the role, membership and group, because they are
        // passed as they stand.
        return new GroupMembersAdapter(this, mCurrentGroupRole, mGroupMembership, mGroup);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
    }

    @Override
    public void onGroupMemberClick(GroupMembership membership) {
        // The tapped member's role is parsed from its own type strings, the same way the viewer's
        // role is parsed in onCreate.
        Role memberRole = GroupUserPermissionManager.parseRole(membership.getUserTypeString(),
                membership.getTypeString());

        // Members whose details this role may see open the detail screen. Otherwise the profile
        // opens, but only if the role holds PV_VIEW_PROFILE.
        if (GroupUserPermissionManager.shouldShowGroupMemberDetail(mCurrentGroupRole,
                memberRole)) {
            // Results from the detail screen return under request code 509 and are handled in
            // onActivityResult.
            launchGroupMemberDetailActivity(membership, mCurrentGroupRole);
        } else {
            if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole, ViewPermissionGroup.PV_VIEW_PROFILE)) {

                if (membership.getUser() != null) {
                    User user = membership.getUser();
                    if (user != null) {
                        launchProfileActivity(user.getId());
                    }
                }
            }
        }
    }

    @Override
    public void onInviteMembersClick() {
        // The membership's hex colour is copied onto mGroup itself before the group is handed to
        // the invite screen.
        if (mGroup != null && mGroupMembership != null) {
            mGroup.setHexColor(mGroupMembership.getHexColor());
        }
        Intent intent = GroupMemberInviteActivity.createIntent(getContext(), mGroup);
        // The result returns under 514, where code and lock changes are copied onto mGroup.
        ActivityUtil.startActivityForResult(this, intent, 514);
    }

    @Override
    public void onPendingRequestsClick() {
        // This screen shares request code 509 with the detail screen, so its results get the same
        // 510, 511 and 515 handling.
        Intent intent = GroupPendingMembersActivity.createIntent(mGroupMembership);
        ActivityUtil.startActivityForResult(this, intent, 509);
    }

    @Override
    protected void downloadInitialData() {
        // The pending-count request is started before the base class begins its initial download.
        requestPendingMembersCount();

        super.downloadInitialData();
    }

    @Override
    protected void onInitialDataDownloaded(List<GroupMembership> members) {
        // The banner ad is loaded only after a fresh download, not when saved data is restored in
        // onSavedDataRestored.
        mAdapter.setList(members);

        loadBannerAd();
    }

    @Override
    protected void onSavedDataRestored(List<GroupMembership> members) {
        mAdapter.setList(members);
    }

    /**
     * Only a list of exactly one member is checked. If that member is the signed-in user, it is
     * removed, so a group whose only member is the viewer shows as empty. For example, [viewer]
     * becomes [], while [viewer, other] stays unchanged.
     */
    @Override
    protected void modifyInitialData(List<GroupMembership> members, List<GroupMembership> newList) {
        // hide the current user from list
        if (members != null && members.size() == 1) {
            GroupMembership membership = members.get(0);
            if (membership != null) {
                User user = membership.getUser();
                if (user != null && Session.getCurrentUserId() == user.getId()) {
                    members.remove(membership);
                }
            }
        }

        // The list is changed before the base class sees it, so any further handling there uses
        // the shortened list.
        super.modifyInitialData(members, newList);
    }

    @Override
    protected void initNoDataView(View view) {
        super.initNoDataView(view);

        View layoutPendingRequests = view.findViewById(R.id.group_pending_member_header);
        // This rule (PM_INVITE_MEMBERS and not a small group) must match showHeader in
        // updatePendingMembersCount. It uses INVISIBLE, so the space stays reserved.
        layoutPendingRequests
                .setVisibility(GroupUserPermissionManager.checkPermission(mCurrentGroupRole,
                        ManagementPermissionGroup.PM_INVITE_MEMBERS) && !mGroup.isSmallGroup() ?
                        View.VISIBLE : View.INVISIBLE);

        // Tapping the invite area in the empty view does the same thing as the adapter's invite
        // callback.
        View layoutInvite = view.findViewById(R.id.group_layout_invite);
        layoutInvite.setOnClickListener(v -> onInviteMembersClick());

        TextView tvTile = view.findViewById(R.id.textview_empty_title);
        TextView tvDescription = view.findViewById(R.id.textview_empty_description);

        tvTile.setText(getNoDataString());
        tvDescription.setText(getNoDataDescription());

        // The label starts hidden; updatePendingMembersCount shows it only when the header rule
        // holds and the count is above zero.
        mTvNoDataPendingRequest = view.findViewById(R.id.group_tv_pending_members_empty);
        mTvNoDataPendingRequest.setVisibility(View.GONE);

        mTvNoDataPendingRequest.setOnClickListener(v -> onPendingRequestsClick());
    }

    @Override
    protected String getNoDataString() {
        // With no group, both empty-view texts are empty strings. A small group uses the
        // small-group string; otherwise the resource id returned by orClassRes for the general
        // string is used.
        return mGroup != null ? getString(
                mGroup.isSmallGroup() ? com.edmodo.androidlibrary.R.string.no_small_group_members_yet:
                        mGroup.orClassRes(R.string.no_group_members_yet)) : "";
    }

    @Override
    protected String getNoDataDescription() {
        // Makes the same choice as getNoDataString, using the invite-tip strings instead.
        return mGroup != null ? getString(
                mGroup.isSmallGroup() ? com.edmodo.androidlibrary.R.string.no_small_group_members_invite_tips :
                        mGroup.orClassRes(R.string.no_group_members_invite_tips)) : "";
    }

    private GetGroupMembershipsRequest getNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int page) {
       // Members are fetched by the class id of the viewer's membership rather than by mGroup's
       // id; every other argument is fixed except the page.
       return new GetGroupMembershipsRequest(mGroupMembership.getClassId(),
                0L, null, null, "name", null, page, callback);
    }

    private void launchGroupMemberDetailActivity(GroupMembership membership, Role role) {
        Intent intent = GroupMemberDetailActivity
                .createIntent(getActivity(), membership, role);
        ActivityUtil.startActivityForResult(this, intent, 509);
    }

    private void launchProfileActivity(long userId) {
        FragmentActivity activity = getActivity();
        Intent intent = ProfileActivity.createIntent(userId);
        ActivityUtil.startActivity(activity, intent);
    }

    private void loadBannerAd() {
        final Context context = getContext();
        // No banner is built when the fragment has no context or the session has no ad unit id.
        final String adUnitId = Session.getMembersTopAdUnitId();

        if (context != null && !Check.isNullOrEmpty(adUnitId)) {
            final PublisherAdView banner = new PublisherAdView(context);
            AdsUtil.loadBannerAd(banner, adUnitId, new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner reaches the adapter only once it has loaded, so if loading never
                    // completes the list shows no ad.
                    mAdapter.setBannerAdView(banner);
                }
            });
        }
    }

    private void requestPendingMembersCount() {
        // Passes 1 and 1 along with the group id. The returned list is ignored; only the total
        // count read from the headers is used.
        GetGroupPendingMembersRequest request =
                new GetGroupPendingMembersRequest(mGroup.getId(), 1, 1,
                        new NetworkCallbackWithHeaders<List<GroupMembership>>() {
                            @Override
                            public void onSuccess(List<GroupMembership> response,
                                    Map<String, String> headers) {
                                updatePendingMembersCount(NetworkUtil.getTotalCountFromHeaders(headers));
                            }

                            @Override
                            public void onError(NetworkError error) {
                                // A failed request counts as zero pending, which hides the
                                // empty-view label and still reports 0 to the host.
                                updatePendingMembersCount(0);
                            }
                        });

        request.addToQueue();
    }

    private void updatePendingMembersCount(int count) {
        // This must stay the same as the visibility rule in initNoDataView, or the header and the
        // empty view will disagree.
        boolean showHeader = GroupUserPermissionManager.checkPermission(mCurrentGroupRole,
                ManagementPermissionGroup.PM_INVITE_MEMBERS) && !mGroup.isSmallGroup();

        boolean pending = count > 0;
        if (showHeader) {
            if (mAdapter != null) {
                // The adapter header gets the count even when it is zero; only the empty-view
                // label depends on the count being above zero.
                mAdapter.showPendingMembersHeader(count);
            }

            if (mTvNoDataPendingRequest != null) {
                if (pending) {
                    mTvNoDataPendingRequest.setVisibility(View.VISIBLE);
                    mTvNoDataPendingRequest
                            .setText(BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.x_pending_requests,
                                    count));
                    // Uniform auto-size is applied after the plural text is set, so the text
                    // scales to fit the label.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(mTvNoDataPendingRequest,
                            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                } else {
                    mTvNoDataPendingRequest.setVisibility(View.GONE);
                }
            }
        } else {
            if (mAdapter != null) {
                mAdapter.hidePendingMembersHeader();
            }

            if (mTvNoDataPendingRequest != null) {
                mTvNoDataPendingRequest.setVisibility(View.GONE);
            }
        }

        if (mMembersListener != null) {
            // The host receives the count in every case, including when the header is hidden and
            // when the request failed and reported 0.
            mMembersListener.onPendingMembersCountChanged(count);
        }
    }

    @Override
    public void inflateFAB(FloatingActionMenu menu) {
        // The members page shows no floating menu, so its buttons are cleared and the menu is
        // hidden.
        menu.removeAllMenuButtons();
        menu.setVisibility(View.GONE);
    }

    @Override
    public String getPath() {
        // The path is null when no group is set. Otherwise it is the slug of the name, a space and
        // the id, placed under the small-group prefix or the general one. For example, a group
        // "Math" with id 12 gives Slugify.slug("Math 12").
        String path = null;
        if (mGroup != null) {
            String slugName = Slugify.slug(mGroup.getName() + " " + mGroup.getId());
            if (mGroup.isSmallGroup()) {
                path = "/groups/small_groups/members/" + slugName;
            } else {
                path = "/groups/members/" + slugName;
            }
        }
        return path;
    }

    /**
     * Implemented by the host activity and picked up in onAttach; it receives both visibility and
     * pending-count updates.
     */
    interface GroupMembersListener extends FragmentVisibleToUserListener{
        void onPendingMembersCountChanged(int count);
    }
}
