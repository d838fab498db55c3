/*
 * Shows the shared library folders of one group, reusing LibrarySharedFoldersFragment's loading
 * and paging. newInstance fixes the group id at creation. Both request factories read it back, so
 * the first load and every follow-up load build a LibraryFoldersRequest for that same group.
 * Results from either load go to the inherited group filter helpers, together with the
 * completeness flag, rather than being shown directly.
 */
package com.edmodo.groups;

import com.edmodo.datastructures.LibraryFolder;
import com.edmodo.library.LibrarySharedFoldersFragment;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.LibraryFoldersRequest;

import android.os.Bundle;

import java.util.List;

public class GroupsLibraryFragment extends LibrarySharedFoldersFragment {

    private static final String KEY_GROUP_ID = "group_id";

    public static GroupsLibraryFragment newInstance(final int groupId) {
        GroupsLibraryFragment fragment = new GroupsLibraryFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_GROUP_ID, groupId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The group id of this instance. It is kept in arguments, so it survives process recreation.
     */
    private int getGroupId() {
        Bundle args = getArguments();
        return args != null ? args.getInt(KEY_GROUP_ID) : 0;
    }

    /**
     * The first page and later pages use separate filter helpers, and each receives the isComplete
     * flag unchanged.
     */
    @Override
    protected void onInitialDataAvailable(List<LibraryFolder> data, boolean isComplete) {
        filterInitialDataByGroup(data, isComplete);
    }
    
    @Override
    protected void onMoreDataAvailable(List<LibraryFolder> data, boolean isComplete) {
        filterMoreDataByGroup(data, isComplete);
    }
    
    @Override
    protected EdmodoRequest<List<LibraryFolder>> createInitialRequest(NetworkCallback<List<LibraryFolder>> callback) {
        return new LibraryFoldersRequest(getGroupId(), callback);
    }
    
    @Override
    protected EdmodoRequest<List<LibraryFolder>> createMoreRequest(NetworkCallback<List<LibraryFolder>> callback) {
        return new LibraryFoldersRequest(getGroupId(), callback);
    }
}
