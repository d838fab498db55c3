/*
 * Lets the user pick groups as recipients from their classes, grade groups and small groups.
 * refreshData queues three membership requests in one BundleRequest. When they finish,
 * processGroupMemberships flattens them into RecipientsListWrapper rows: a students button, then
 * section headers, each main group and that group's small groups. Group clicks arrive over
 * EventBus only between onStart and onStop, and they change mSelectedRecipients. After each change
 * the selection is written back as a RESULT_OK result. The adapter reads selection state back
 * through isRecipientSelected.
 */
package com.edmodo.app.page.stream.recipients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.base.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.base.FragmentExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.BundleRequest;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest;
import com.edmodo.app.page.stream.recipients.adapters.AllRecipientsListAdapter;
import com.edmodo.app.page.stream.recipients.interfaces.RecipientsSelectedListener;
import com.edmodo.app.page.stream.recipients.models.RecipientsListWrapper;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.datastructure.IdentifiableKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllRecipientsListFragment extends BaseFragment implements RecipientsSelectedListener{

    private static final int LAYOUT_ID = R.layout.fragment_all_recipients_list;

    private static final String KEY_RECIPIENTS = "recipients";
    private static final String KEY_SINGLE_SELECT = "single_select";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_CLASS = "class";
    private static final String KEY_GROUP = "group";
    private static final String KEY_SMALL_GROUPS = "small_groups";
    private static final String KEY_RECIPIENTS_LIST_WRAPPERS = "recipients_list_wrappers";

    /**
     * When true, a click replaces the whole selection and closes the screen instead of toggling.
     */
    private boolean mIsSingleSelect;
    /**
     * The role filter given to newInstance; it is sent unchanged with all three membership
     * requests.
     */
    private String mFilter;
    /**
     * The adapter gets this fragment as its RecipientsSelectedListener, so each row asks
     * isRecipientSelected to draw its checked state.
     */
    private AllRecipientsListAdapter mAdapter = new AllRecipientsListAdapter(this);
    /**
     * Recipients count as equal when their type and id match, not when they are the same object.
     */
    private List<BaseRecipient> mSelectedRecipients = new ArrayList<>();
    /**
     * Filled by the "student" request and read by processGroupMemberships for the classes section.
     */
    private List<GroupMembership> mClassMemberships = new ArrayList<>();
    /**
     * Filled by the "teacher" request and read for the grade section.
     */
    private List<GroupMembership> mGroupMemberships = new ArrayList<>();
    /**
     * Filled by the small-group request. addSmallGroups removes each entry it places, so entries
     * whose parent is not listed stay here and are never shown.
     */
    private List<GroupMembership> mSmallGroupMemberships = new ArrayList<>();
    /**
     * The rows shown by the adapter. An empty list means nothing is loaded, which makes
     * onViewCreated fetch from the network.
     */
    private List<RecipientsListWrapper> mRecipientsListWrappers = new ArrayList<>();

    /**
     * Kept so a refresh or onDestroy can cancel requests that are still pending.
     */
    private BundleRequest mCurrentBundleRequest;

    /**
     * Create a new instance of {@link AllRecipientsListFragment}.
     *
     * @param selectedRecipients selected recipients
     * @param isSingleSelect single selection mode
     * @param filter role filter
     * @return AllRecipientsListFragment
     */
    public static AllRecipientsListFragment newInstance(
            List<BaseRecipient> selectedRecipients,
            boolean isSingleSelect,
            String filter
    ) {
        Bundle args = new Bundle();
        // The cast needs selectedRecipients to be an ArrayList, as with the activity's intent.
        args.putParcelableArrayList(KEY_RECIPIENTS, (ArrayList<? extends Parcelable>) selectedRecipients);
        args.putBoolean(KEY_SINGLE_SELECT, isSingleSelect);
        args.putString(KEY_FILTER, filter);

        AllRecipientsListFragment fragment = new AllRecipientsListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take priority. Instances built by newInstance always have them, so the
        // saved-state branch only runs for an instance created without arguments.
        if (getArguments() != null) {
            Bundle args = getArguments();
            ArrayList<BaseRecipient> selectedRecipients =
                    args.getParcelableArrayList(KEY_RECIPIENTS);
            if (selectedRecipients != null) {
                // Items are copied into the fragment's own list, so later clears and adds never
                // touch the bundle's list.
                mSelectedRecipients.addAll(selectedRecipients);
            }
            mIsSingleSelect = args.getBoolean(KEY_SINGLE_SELECT);
            mFilter = args.getString(KEY_FILTER);
        } else if (savedInstanceState != null) {
            mIsSingleSelect = savedInstanceState.getBoolean(KEY_SINGLE_SELECT);
            mFilter = savedInstanceState.getString(KEY_FILTER);

            // These assignments replace the field lists with the saved ones; a key missing from
            // the bundle would leave that field null.
            mSelectedRecipients = savedInstanceState.getParcelableArrayList(KEY_RECIPIENTS);
            mClassMemberships =
                    savedInstanceState.getParcelableArrayList(KEY_CLASS);
            mGroupMemberships =
                    savedInstanceState.getParcelableArrayList(KEY_GROUP);
            mSmallGroupMemberships =
                    savedInstanceState.getParcelableArrayList(KEY_SMALL_GROUPS);
            mRecipientsListWrappers =
                    savedInstanceState.getParcelableArrayList(
                            KEY_RECIPIENTS_LIST_WRAPPERS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(
                new EdmodoDividerItemDecoration(getContext(),
                        DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        // With no rows yet, the data is fetched. Otherwise the existing rows are shown again
        // without a network call.
        if (mRecipientsListWrappers.isEmpty()) {
            refreshData();
        } else {
            showLoadingView();
            setAdapterData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means click events are handled only while
        // the fragment is started.
        EventBusUtil.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }

    @Override
    public void onStop() {
        EventBusUtil.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled so their callbacks cannot run after the fragment is
        // destroyed.
        cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 1200 is the request code used by onShowStudentRecipients to open the student
            // picker.
            case 1200:
                // A cancelled picker leaves the current selection as it was.
                if (resultCode != Activity.RESULT_OK) return;
                ArrayList<BaseRecipient> selectedRecipients = data.getParcelableArrayListExtra(
                        KEY_RECIPIENTS);
                // The picker was opened with the current selection, so its result replaces the
                // whole list rather than adding to it.
                mSelectedRecipients.clear();
                mSelectedRecipients.addAll(selectedRecipients);
                mAdapter.notifyDataSetChanged();
                setActivityResult();
                setTitle();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_SINGLE_SELECT, mIsSingleSelect);
        outState.putString(KEY_FILTER, mFilter);

        outState.putParcelableArrayList(KEY_RECIPIENTS, (ArrayList<? extends Parcelable>)
                mSelectedRecipients);
        outState.putParcelableArrayList(KEY_CLASS, (ArrayList<? extends Parcelable>)
                mClassMemberships);
        outState.putParcelableArrayList(KEY_GROUP, (ArrayList<? extends Parcelable>)
                mGroupMemberships);
        outState.putParcelableArrayList(KEY_SMALL_GROUPS, (ArrayList<? extends Parcelable>)
                mSmallGroupMemberships);
        outState.putParcelableArrayList(KEY_RECIPIENTS_LIST_WRAPPERS, (ArrayList<? extends Parcelable>)
                mRecipientsListWrappers);
        super.onSaveInstanceState(outState);
    }

    //==============================================================================================
    // Override RecipientsSelectedListener Methods
    //==============================================================================================

    @Override
    public boolean isRecipientSelected(BaseRecipient recipient) {
        // A linear scan by type and id. For example, a Group parcelled back from the picker
        // matches a fresh Group with the same type and id.
        for (BaseRecipient selectedRecipient : mSelectedRecipients) {
            if (IdentifiableKt.equalsByTypeAndId(selectedRecipient, recipient)) {
                return true;
            }
        }
        return false;
    }

    //==============================================================================================
    // Event Bus Methods
    //==============================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecipientClicked(SubscribeEvent.GroupRecipientClicked event) {
        Group group = event.getGroup();
        // In single-select mode the clicked group becomes the only selection and the screen
        // finishes. setActivityResult below still runs in both modes.
        if (mIsSingleSelect) {
            mSelectedRecipients.clear();
            mSelectedRecipients.add(group);
            FragmentExtension.finish(this);
        } else {
            // In multi-select mode a click toggles: a selected group is removed, an unselected one
            // is added, and the list is redrawn.
            if (isRecipientSelected(group)) {
                removeSelectedRecipient(group);
                mAdapter.notifyDataSetChanged();
            } else {
                mSelectedRecipients.add(group);
                mAdapter.notifyDataSetChanged();
            }
        }
        setActivityResult();
    }

    /**
     * Removes only the first entry equal by type and id. A null group or null list leaves the
     * selection unchanged.
     */
    private void removeSelectedRecipient(Group group) {
        if (null != group && null != mSelectedRecipients) {
            Iterator<BaseRecipient> iterator = mSelectedRecipients.iterator();
            while (iterator.hasNext()) {
                BaseRecipient currentRecipient = iterator.next();
                if (IdentifiableKt.equalsByTypeAndId(currentRecipient, group)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowStudentRecipients(SubscribeEvent.ShowStudentRecipients event) {
        // Opens the student picker with the current selection, and its answer comes back to
        // onActivityResult under code 1200.
        ActivityUtil.startActivityForResult(
                this,
                SelectRecipientsActivity.createIntent(
                        ShareType.PEOPLE_STUDENTS,
                        mSelectedRecipients,
                        false,
                        false
                ),
                1200
        );
    }

    //==============================================================================================
    // Override BaseFragment Methods
    //==============================================================================================

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    //==============================================================================================
    // Private Methods
    //==============================================================================================

    private void setTitle() {
        Activity activity = getActivity();
        // The title is set only while the fragment is attached to an activity.
        if (isAdded() && activity != null) {
            activity.setTitle(getString(R.string.select_recipient));
        }
    }

    private void cancelRequests() {
        if (mCurrentBundleRequest != null) {
            mCurrentBundleRequest.cancelAllRequests();
        }
    }

    @Override
    public void refreshData() {
        // The order matters: the loading view comes first, then the old request is cancelled and
        // the rows cleared, so stale callbacks cannot add to the new list.
        showLoadingView();
        cancelRequests();

        mRecipientsListWrappers.clear();

        // This callback runs once for the whole bundle. An error shows the error view; otherwise
        // the rows are built from the three lists. A single request's onError only logs, so its
        // list keeps whatever it held before.
        mCurrentBundleRequest = new BundleRequest((bundle, isError) -> {
            setRefreshing(false);
            if (isError) {
                showErrorView();
            } else {
                processGroupMemberships();
            }
        });
        // Results fill mClassMemberships, replacing any earlier contents.
        mCurrentBundleRequest.addRequest(new GetGroupMembershipsRequest(
                        "student",
                        "main",
                        mFilter,
                        new NetworkCallback<List<GroupMembership>>() {
                            @Override
                            public void onSuccess(List<GroupMembership> response) {
                                mClassMemberships.clear();
                                mClassMemberships.addAll(response);
                            }

                            @Override
                            public void onError(NetworkError error) {
                                LogUtil.e(error, () -> "Error retrieving class group memberships.");
                            }
                        }
                )
        );
        // Results fill mGroupMemberships for the grade section.
        mCurrentBundleRequest.addRequest(new GetGroupMembershipsRequest(
                        "teacher",
                        "main",
                        mFilter,
                        new NetworkCallback<List<GroupMembership>>() {
                            @Override
                            public void onSuccess(List<GroupMembership> response) {
                                mGroupMemberships.clear();
                                mGroupMemberships.addAll(response);
                            }

                            @Override
                            public void onError(NetworkError error) {
                                LogUtil.e(error, () -> "Error retrieving group group memberships.");
                            }
                        }
                )
        );
        // This request passes null as its first argument, unlike the other two, and fills the
        // small-group list that addSmallGroups draws from.
        mCurrentBundleRequest.addRequest(new GetGroupMembershipsRequest(
                        null,
                        "small",
                        mFilter,
                        new NetworkCallback<List<GroupMembership>>() {
                            @Override
                            public void onSuccess(List<GroupMembership> response) {
                                mSmallGroupMemberships.clear();
                                mSmallGroupMemberships.addAll(response);
                            }

                            @Override
                            public void onError(NetworkError error) {
                                LogUtil.e(error, () -> "Error retrieving small group memberships.");
                            }
                        }
                )
        );
        mCurrentBundleRequest.addToQueue(this);
    }

    private void processGroupMemberships() {
        // The students button row is always first, even when all three lists are empty.
        mRecipientsListWrappers.add(
                new RecipientsListWrapper(RecipientsListWrapper.Type.STUDENTS_BUTTON));

        // A section and its header appear only when the list has entries. For example, classes A
        // (with two small groups) and B, and no grade groups, give: button, "your classes" header,
        // A, A's two small groups, B.
        if (mClassMemberships.size() > 0) {
            mRecipientsListWrappers.add(new RecipientsListWrapper(
                            RecipientsListWrapper.Type.SECTION_HEADER,
                            getString(R.string.your_classes)
                    )
            );
            for (int i = 0; i < mClassMemberships.size(); i++) {
                GroupMembership membership = mClassMemberships.get(i);
                mRecipientsListWrappers.add(
                        new RecipientsListWrapper(RecipientsListWrapper.Type.MAIN_GROUP, membership));

                // A group's small groups are looked up only when it reports at least one, and they
                // are placed right after that group.
                if (null != membership.getGroup() &&
                        membership.getGroup().getNumSmallGroups() > 0) {
                    addSmallGroups(membership.getGroup().getId());
                }
            }
        }

        if (mGroupMemberships.size() > 0) {
            mRecipientsListWrappers.add(new RecipientsListWrapper(
                            RecipientsListWrapper.Type.SECTION_HEADER,
                            getString(R.string.your_grade)
                    )
            );
            for (int i = 0; i < mGroupMemberships.size(); i++) {
                GroupMembership membership = mGroupMemberships.get(i);
                mRecipientsListWrappers.add(
                        new RecipientsListWrapper(RecipientsListWrapper.Type.MAIN_GROUP, membership));

                if (null != membership.getGroup() &&
                        membership.getGroup().getNumSmallGroups() > 0) {
                    addSmallGroups(membership.getGroup().getId());
                }
            }
        }

        setAdapterData();
    }

    /**
     * Each matching small group is removed from the source list once placed, so it appears only
     * under its first matching parent. Calling this again without a new fetch adds nothing.
     */
    private void addSmallGroups(long mainGroupId) {
        Iterator<GroupMembership> iterator = mSmallGroupMemberships.iterator();
        while (iterator.hasNext()) {
            GroupMembership membership = iterator.next();
            if (null != membership.getGroup() &&
                    membership.getGroup().getParentGroupId() == mainGroupId) {
                mRecipientsListWrappers.add(
                        new RecipientsListWrapper(RecipientsListWrapper.Type.SMALL_GROUP, membership));
                iterator.remove();
            }
        }
    }

    /**
     * Hands the rows to the adapter and swaps the loading view for normal content.
     */
    private void setAdapterData() {
        mAdapter.setList(mRecipientsListWrappers);
        showNormalView();
    }

    /**
     * Called after every selection change, so the stored result always holds the current selection
     * with RESULT_OK.
     */
    private void setActivityResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(
                KEY_RECIPIENTS,
                (ArrayList<? extends Parcelable>) mSelectedRecipients);
        FragmentExtension.setResult(this, Activity.RESULT_OK, intent);
    }
}
