package com.edmodo.groups;

import com.edmodo.datastructures.LibraryFolder;
import com.edmodo.library.LibrarySharedFoldersFragment;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.LibraryFoldersRequest;

import java.util.List;

/**
 * Library folders tab for one group. The folders are requested for the group id, and incoming data
 * is passed through the group filters.
 */
public class GroupsLibraryFragment extends LibrarySharedFoldersFragment {

    /**
     * The group id is static, so every instance shares the id set by the latest newInstance call.
     * It is not kept in arguments, so it does not survive process recreation.
     */
    private static int mGroupId;

    public static GroupsLibraryFragment newInstance(final int groupId) {
        mGroupId = groupId;

        return new GroupsLibraryFragment();
    }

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
        // The initial and "more" requests are built the same way, with only the group id.
        return new LibraryFoldersRequest(mGroupId, callback);
    }
    
    @Override
    protected EdmodoRequest<List<LibraryFolder>> createMoreRequest(NetworkCallback<List<LibraryFolder>> callback) {
        return new LibraryFoldersRequest(mGroupId, callback);
    }
}
