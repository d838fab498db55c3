/*
 * Base for group settings screens: a vertical RecyclerView of settings whose adapter each subclass
 * builds in initAdapter. If group metadata is not already held, it is downloaded first, and then
 * the adapter is built and the normal view shown; state restored from a bundle skips the download.
 * Tapping the subject row opens SelectSubjectActivity with the metadata's subject areas under
 * request code 505, and its result updates the parent subject and the group's subject in the
 * adapter. The other adapter callbacks here are empty.
 */
package com.edmodo.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMetadataRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

public abstract class BaseGroupEditingFragment extends BaseFragment implements BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener {
    private static final int LAYOUT_ID = R.layout.group_settings_fragment;
    protected Group mGroup;
    protected GroupMembership mGroupMembership;
    protected GroupSubject mParentSubject;
    protected GroupMetadata mGroupMetadata;
    protected RecyclerView mRecyclerView;
    protected BaseGroupSettingsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match onSaveInstanceState; note the parent subject is stored under
        // "parent_group".
        if (savedInstanceState != null) {
            mGroup = savedInstanceState.getParcelable("group");
            mGroupMembership = savedInstanceState.getParcelable("group_membership");
            mParentSubject = savedInstanceState.getParcelable("parent_group");
            mGroupMetadata = savedInstanceState.getParcelable("metadata");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before the list is set up, so subclasses can prepare extra views first.
        initView(view);
        mRecyclerView = (RecyclerView) view.findViewById(getNormalViewId());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // A null decoration skips adding one; getItemDecoration is called once to check and again
        // to add.
        if (getItemDecoration() != null) {
            mRecyclerView.addItemDecoration(getItemDecoration());
        }

        // mGroupMetadata doubles as the loaded marker: only when it is null is a download needed.
        if (mGroupMetadata == null) {
            refreshData();
        } else {
            initAdapter();
            showNormalView();
        }
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    protected void initView(View view) {
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    protected abstract void initAdapter();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 505 matches the request code used in onSelectSubjectClick; a cancelled result leaves
            // everything unchanged.
            case 505:
                if (resultCode == Activity.RESULT_OK) {
                    GroupSubject parentGroupSubject = data.getParcelableExtra("parent_subject");
                    GroupSubject.SubSubject subSubject = data.getParcelableExtra("subject");
                    // Both update methods use mAdapter, so this relies on the adapter having been
                    // built.
                    updateParentSubject(parentGroupSubject);
                    updateSubject(subSubject);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("group", mGroup);
        outState.putParcelable("group_membership", mGroupMembership);
        outState.putParcelable("metadata", mGroupMetadata);
        outState.putParcelable("parent_group", mParentSubject);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSelectSubjectClick() {
        // Needs mGroupMetadata to be non-null; the adapter, and so this click, only exists after
        // metadata has loaded.
        Intent intent = SelectSubjectActivity.createIntent(getContext(), mGroupMetadata.getSubjectAreas());
        ActivityUtil.startActivityForResult(this, intent, 505);
    }

    @Override
    public void onCreateGroupClick() {
        // do nothing
    }

    @Override
    public void onGroupUpdated() {
        // do nothing
    }

    @Override
    public void onGroupCodeChange(Group group) {
        // do nothing
    }

    @Override
    public void onArchiveGroupButtonClick() {
        // do nothing
    }

    @Override
    public void onDeleteGroupButtonClick() {
        // do nothing
    }

    @Override
    public void onWithdrawFromGroupButtonClick() {
        // do nothing
    }

    @Override
    public void refreshData() {
        // The request is tied to this fragment through addToQueue(this); success stores the
        // metadata and builds the adapter, and failure logs and shows the error view.
        showLoadingView();
        new GetGroupMetadataRequest(new NetworkCallback<GroupMetadata>() {
            @Override
            public void onSuccess(GroupMetadata response) {
                mGroupMetadata = response;
                initAdapter();
                showNormalView();
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Error downloading group metadata.");
                showErrorView();
            }
        }).addToQueue(this);
    }

    /**
     * Stores the new parent subject and passes it to the adapter so its row shows the choice.
     */
    private void updateParentSubject(GroupSubject parentSubject) {
        mParentSubject = parentSubject;
        mAdapter.updateParentSubject(mParentSubject);
    }

    private void updateSubject(GroupSubject.SubSubject subject) {
        // Only the sub-subject's key is stored on the group; the adapter is then given the updated
        // group.
        mGroup.setSubject(subject.getKey());
        mAdapter.updateSubject(mGroup);
    }
}
