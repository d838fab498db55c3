/*
 * Shows the user's classes and groups, fetching every membership page before anything is
 * displayed. The first request reads the total count from the headers and derives the page count.
 * It then queues the remaining pages as one bundle, all appending into a shared list. Once every
 * page arrives, the list is cached, ordered so subgroups follow their parent and shown. In the
 * open class-group select mode, the roles of the selected groups switch the adapter's select mode
 * and the host's single-select flag. downloadMoreData does nothing, so scrolling adds no pages
 * after the initial load.
 */
package com.edmodo.androidlibrary.recipients;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipRequest;
import com.edmodo.androidlibrary.network.get.GetRecipientsRequest;
import com.edmodo.androidlibrary.recipients.adapters.RecipientsListAdapter;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This fragment will display classes and groups.
 *
 * <p>It is used by the {@link SelectRecipientsActivity} to allow user to select recipients with a
 * inputted query string.</p>
 */
public class ClassAndGroupRecipientsListFragment extends BaseRecipientsListFragment {

    /**
     * Page size for membership and recipient requests; it also sets the divisor for the page
     * count.
     */
    private static final int PAGE_SIZE = 20;
    private boolean mOpenGroupClassSelectMode;
    /**
     * Number of membership pages, derived from the total-count header. getMoreNetworkRequest uses
     * it as the boundary between student-group and teacher-group pages.
     */
    private int mClassPageCount;
    /**
     * The last complete download, sorted in place by sort().
     */
    protected List<BaseRecipient> mCache = new ArrayList<>();
    /**
     * Group ids in first-seen order. sort() only appends to it, skipping duplicates, and nothing
     * here clears it.
     */
    protected List<Long> mIdOrder = new CopyOnWriteArrayList<>();
    /**
     * Cancelled in cancelPendingRequest and onDestroy, and set to null once a list is shown.
     */
    protected EdmodoRequest<?> mPreLoadRequest;
    /**
     * Holds the bundle of remaining pages so cancelPendingRequest can cancel all of them.
     */
    protected BundleRequest mRequestBundle;

    public static ClassAndGroupRecipientsListFragment newInstance(List<BaseRecipient> recipients,
                                                                  boolean isSingleSelect,
                                                                  boolean openClassGroupFilterMode) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("recipients",
                (ArrayList<? extends Parcelable>) recipients);
        args.putBoolean("single_select", isSingleSelect);
        // The extra flag sits beside the keys the base onCreate reads.
        args.putBoolean("open_class_group_filter_mode",
                openClassGroupFilterMode);

        ClassAndGroupRecipientsListFragment fragment = new ClassAndGroupRecipientsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.send_to);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_classes);
    }

    @Override
    protected RecipientsListAdapter getAdapter() {
        return new RecipientsListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate. Saved state wins over the arguments, and a missing key means
        // false.
        if (savedInstanceState != null) {
            mOpenGroupClassSelectMode = savedInstanceState.getBoolean(
                    "open_class_group_filter_mode", false);
        } else {
            if (getArguments() != null) {
                mOpenGroupClassSelectMode = getArguments().getBoolean(
                        "open_class_group_filter_mode", false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chip container is always hidden here, whatever the single-select flag.
        mRecipientsAutoCompleteContainer.setVisibility(View.GONE);
        restoreSelectedMode();
    }

    /**
     * When the Activity is recreated, the adapter's select mode is reset to 0 (default mode),
     * so restore it by checking the roles of the selected recipients. This is done here
     * because the adapter has been initialized at this point.
     */
    private void restoreSelectedMode() {
        // Returns early with no selection or with the mode off. Owner or co-teacher groups set
        // mode 1 and teacher groups set mode 2, and later groups overwrite earlier ones. So [owner
        // group, teacher group] ends in mode 2.
        if (Check.isNullOrEmpty(mSelectedRecipients) || !mOpenGroupClassSelectMode) {
            return;
        }
        for (BaseRecipient recipient : mSelectedRecipients) {
           if (recipient instanceof Group) {
               Role role = ((Group) recipient).getGroupUserRole();
               if (GroupUserPermissionManager.isOwner(role) ||
                       GroupUserPermissionManager.isCoTeacher(role)) {
                   mAdapter.setSelectMode(1);
               } else if (GroupUserPermissionManager.isTeacher(role)) {
                   mAdapter.setSelectMode(2);
               }
           }
        }
    }

    @NonNull
    @Override
    protected EdmodoRequest<List<BaseRecipient>> getInitialNetworkRequest(
            @NonNull NetworkCallbackWithHeaders<List<BaseRecipient>> callback,
            int page) {
        // On success the list is shown directly instead of being passed to callback. Only cancel
        // and error go to the callback. The first request uses the page argument, and later pages
        // start at 2.
        mPendingRequest = RequestFlow.create()
                .request(new GetGroupMembershipRequest(mSearchQuery, page, PAGE_SIZE, null))
                .onSuccess((data, headers) -> {
                    int totalCount = NetworkUtil.getTotalCountFromHeaders(headers);
                    // A missing or zero total count shows the no-data view and queues nothing.
                    if (totalCount <= 0) {
                        showNoDataView();
                    } else {
                        // This is ceiling division. A total of 45 with size 20 gives (45 + 19) /
                        // 20 = 3 pages.
                        mClassPageCount = (totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
                        // Page callbacks append into this shared list, and the display order comes
                        // from sort(), not from arrival.
                        List<BaseRecipient> list = new CopyOnWriteArrayList<>();
                        List<EdmodoRequest<?>> requestList = new ArrayList<>();

                        addData(list, data);

                        // With 3 pages, this queues pages 2 and 3, each appending through addData.
                        for (int i = 2; i <= mClassPageCount; i++) {
                            requestList.add(
                                    new GetGroupMembershipRequest(mSearchQuery, i, PAGE_SIZE,
                                            classData -> addData(list, classData)));
                        }

                        // A single page needs no bundle and is shown at once.
                        if (Check.isNullOrEmpty(requestList)) {
                            addAndShowNormalView(list, page);
                        } else {
                            // Load the remaining pages before showing the list.
                            mRequestBundle = new BundleRequest(requestList,
                                    (bundle, anyFailed) -> {
                                        // The list is shown only when every queued page succeeded.
                                        // Any failure shows the error view and the collected rows
                                        // are not displayed.
                                        if (!anyFailed) {
                                            addAndShowNormalView(list, page);
                                        } else {
                                            showErrorView();
                                        }
                                    });
                            mRequestBundle.addToQueue(this);
                        }
                    }
                })
                .onCancel(callback::onCancel)
                .onError(callback::onError)
                .toEdmodoRequest();

        return (OneAPIRequest) mPendingRequest;

    }

    private void addData(List<BaseRecipient> list, List<GroupMembership> data) {
        // Null data counts as empty and memberships without a group are skipped. Each kept group
        // gets the membership's color and a role parsed from its user type and type strings.
        // restoreSelectedMode and notifyMultiRecipientsSelected later read that role.
        for (int i = 0; data != null && i < data.size(); i++) {
            Group group = data.get(i).getGroup();
            if (group == null) {
                continue;
            }

            group.setHexColor(data.get(i).getHexColor());
            Group groupTemp = data.get(i).getGroup();
            if (groupTemp != null) {
                groupTemp.setGroupUserRole(GroupUserPermissionManager.parseRole(data.get(i).getUserTypeString(),
                        data.get(i).getTypeString()));
            }

            list.add(data.get(i).getGroup());
        }
    }

    private void addAndShowNormalView(List<BaseRecipient> list, int page) {
        // The cache is replaced rather than extended. Passing it through onSavedDataRestored
        // applies the base single-select filter before the rows reach the adapter.
        mCache.clear();
        mCache.addAll(list);
        sort();
        onSavedDataRestored(mCache);
        // The scroll listener is told the current page, and the preload, footer and refresh state
        // are reset before the normal view is shown.
        mScrollListener.setCurrentPage(page);

        mPreLoadRequest = null;
        mAdapter.setFooterStatus(0);
        setRefreshing(false);
        showNormalView();
    }

    protected void sort() {
        // Record the order of the group ids.
        for (int i = 0; i < mCache.size(); i++) {
            if (mCache.get(i) instanceof Group) {
                long id = ((Group) (mCache.get(i))).getId();
                if (!mIdOrder.contains(id)) {
                    mIdOrder.add(id);
                }
            }
        }

        // Maps id to group so each subgroup can find its parent in the cache.
        Map<Long, Group> map = new HashMap<>();
        for (BaseRecipient rec : mCache) {
            if (rec instanceof Group) {
                Group group = (Group) rec;
                map.put(group.getId(), group);
            }
        }
        /*
           Order by parent group: user type 0 first, then by id; subgroups follow their
           parent, ordered by user type and id.
        */
        Collections.sort(mCache, (lhs, rhs) -> {
            int res = 0;
            // Any pair involving a non-Group compares equal.
            if (!(lhs instanceof Group) || !(rhs instanceof Group)) {
                return res;
            }
            Group lv = (Group) lhs;
            Group rv = (Group) rhs;
            // A parent id of 0 marks a top-level group, which is its own parent. A subgroup whose
            // parent is not in the cache maps to null.
            Group lf = lv.getParentGroupId() != 0 ? map.get(lv.getParentGroupId()) : lv;
            Group rf = rv.getParentGroupId() != 0 ? map.get(rv.getParentGroupId()) : rv;

            if (lf == null) {
                // When both parents are missing the pair compares equal.
                res = rf == null ? 0 : 1;
            } else if (rf == null) {
                // Groups with a known parent sort before those whose parent is missing.
                res = -1;
            } else if (lf.getGroupUserTypeInt() != rf.getGroupUserTypeInt()) {
                // Parents of different user types put the student type first.
                res = lf.getGroupUserTypeInt() == Group.GROUP_USER_TYPE_STUDENT ? -1 : 1;
            } else if (lf != rf) {
                // sort classes
                res = (int) (lf.getId() - rf.getId());
            } else if (lv.getGroupUserTypeInt() != rv.getGroupUserTypeInt()) {
                // sort subgroups by user type
                res = lv.getGroupUserTypeInt() == Group.GROUP_USER_TYPE_STUDENT ? -1 : 1;
            } else {
                // Example: class 5 has the student type, class 3 does not, and subgroup 7 belongs
                // to class 5 with the student type. Class 5 beats class 3 on type, and 5 beats 7
                // because they share a parent and 5 − 7 < 0. The order is 5, 7, 3.
                res = (int) (lv.getId() - rv.getId());
            }
            return res;
        });
    }

    @Override
    protected void cancelPendingRequest() {
        // Also cancels the preload and every bundled page request along with the base request.
        super.cancelPendingRequest();
        if (mPreLoadRequest != null) {
            mPreLoadRequest.cancel();
        }

        if (mRequestBundle != null) {
            mRequestBundle.cancelAllRequests();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the preload is cancelled here.
        if (mPreLoadRequest != null) {
            mPreLoadRequest.cancel();
        }
    }

    @NonNull
    @Override
    protected EdmodoRequest<List<BaseRecipient>> getMoreNetworkRequest(
            @NonNull NetworkCallbackWithHeaders<List<BaseRecipient>> callback,
            int page) {
        // Pages up to mClassPageCount fetch student groups. Later pages fetch teacher groups
        // renumbered from 1, so with 3 class pages, page 5 asks for teacher page 2.
        if (page <= mClassPageCount) {
            mPendingRequest = new GetRecipientsRequest(mSearchQuery, "student_group",
                    page, PAGE_SIZE, callback);

        } else {
            mPendingRequest = RequestFlow.create()
                    .request(new GetRecipientsRequest(mSearchQuery, "teacher_group",
                                                      (page - mClassPageCount), PAGE_SIZE, null))
                    .onSuccess((data, headers) -> {
                        // Marks each group as teacher type before the callback sees it. A page
                        // shorter than PAGE_SIZE then sets footer status 0.
                        for (BaseRecipient recipient : data) {
                            if (recipient instanceof Group) {
                                ((Group) recipient).setGroupUserType("teacher");
                            }
                        }

                        callback.onSuccess(data, headers);

                        if (data.size() < PAGE_SIZE) {
                            mAdapter.setFooterStatus(0);
                        }
                    })
                    .onCancel(callback::onCancel)
                    .onError(callback::onError)
                    .toEdmodoRequest();

        }

        return (OneAPIRequest)mPendingRequest;
    }

    @Override
    void notifyMultiRecipientsSelected(List<BaseRecipient> selectedRecipients) {
        super.notifyMultiRecipientsSelected(selectedRecipients);
        // With the mode off, the adapter's select mode and the host's flag are left untouched.
        if (!mOpenGroupClassSelectMode) {
            // show old multi-select mode.
            return;
        }
        // An empty selection resets the adapter to mode 0.
        if (Check.isNullOrEmpty(selectedRecipients)) {
            mAdapter.setSelectMode(0);
        } else {
            // Unless the adapter is already in mode 1, the first owner or co-teacher group
            // switches to mode 1 and tells the host to allow multiple picks. Otherwise the host is
            // set to single-select. For example, a selection holding only a teacher-role group
            // leaves the mode as is and sets single-select true.
            if (mAdapter.getSelectMode() != 1) {
                for (BaseRecipient recipient : selectedRecipients) {
                    if (recipient instanceof Group) {
                        Role role = ((Group) recipient).getGroupUserRole();
                        if (GroupUserPermissionManager.isOwner(role) ||
                                GroupUserPermissionManager.isCoTeacher(role)) {
                            mAdapter.setSelectMode(1);
                            if (getActivity() instanceof SelectRecipientsActivity) {
                                ((SelectRecipientsActivity) getActivity()).setIsSingleSelect(false);
                            }
                            break;
                        }
                    }
                }
            }

            if (mAdapter.getSelectMode() != 1 &&
                    getActivity() instanceof SelectRecipientsActivity) {
                ((SelectRecipientsActivity) getActivity()).setIsSingleSelect(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag goes in before super writes the base keys into the same bundle.
        outState.putBoolean("open_class_group_filter_mode",
                mOpenGroupClassSelectMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void downloadMoreData() {
        // Intentionally empty: all class pages are loaded by the initial request.
    }

    @NonNull
    @Override
    protected String getRecipientType() {
        // Comma-separated, so a request built from it asks for both group kinds.
        return "student_group,teacher_group";
    }
}
