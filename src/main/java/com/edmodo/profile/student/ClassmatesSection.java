/*
 * Loads and shows the classmates grid on a student profile. onCreateView wires the state manager,
 * retry button and grid, then calls downloadClassmates at once. That method shows the loading
 * state, fetches the classmates of the profile's user, drops the signed-in user from the result
 * and hands the list and total count to the adapter. A failed request shows the error state, and
 * the retry button runs the same download again. Tapping any grid cell opens the full classmates
 * list for the profile's user.
 */
package com.edmodo.profile.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.edmodo.app.page.profile.student.StudentProfileFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetClassmatesRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles classmates section inside student's profile page.
 */
class ClassmatesSection implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final int ID_LOADING_VIEW = R.id.loading_indicator_classmates;
    private static final int ID_ERROR_VIEW = R.id.network_error_classmates;
    private static final int ID_NORMAL_VIEW = R.id.normal_view_classmates;
    /**
     * The same retry id appears in each section's layout, so onCreateView looks it up inside this
     * section's frame.
     */
    private static final int ID_RETRY_BUTTON = R.id.button_view_state_manager_retry;

    // Data.
    private final ClassmatesSectionAdapter mAdapter = new ClassmatesSectionAdapter();

    // Fragment and its view.
    private final StudentProfileFragment mStudentProfileFragment;

    // Helper view to handle loading, normal view, and failure states.
    private ViewStateManager mViewStateManager;

    ClassmatesSection(StudentProfileFragment fragment) {
        mStudentProfileFragment = fragment;
    }

    public void onCreateView(View rootView) {
        mViewStateManager = new ViewStateManager(rootView, ID_LOADING_VIEW, ID_ERROR_VIEW,
                ID_NORMAL_VIEW);

        FrameLayout sectionView = rootView.findViewById(R.id.view_state_manager_classmates);
        Button retryButton = sectionView.findViewById(ID_RETRY_BUTTON);
        retryButton.setOnClickListener(this);

        GridView gridView = sectionView.findViewById(R.id.gridview_classmates);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        // GridView shows this message whenever the adapter has no items, for example when the only
        // classmate returned was the current user.
        gridView.setEmptyView(sectionView.findViewById(R.id.textview_classmates_empty_message));

        downloadClassmates();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is ignored. Every cell opens the same list screen for the profile's
        // user, not the tapped classmate's profile.
        Intent intent = ClassmatesListActivity.createIntent(
            mStudentProfileFragment.getActivity(), getUserId());
        ActivityUtil.startActivity(mStudentProfileFragment.getActivity(), intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case ID_RETRY_BUTTON:
                downloadClassmates();
                break;
        }
    }

    private void downloadClassmates() {
        // Each call, retries included, switches back to the loading state first, so the error
        // layer is hidden while the new request runs.
        mViewStateManager.show(ID_LOADING_VIEW);
        GetClassmatesRequest request = new GetClassmatesRequest(
            getUserId(),
            1,
            new NetworkCallbackWithHeaders<List<User>>() {
                @Override
                public void onSuccess(List<User> responseList, Map<String, String> headers) {
                    // The total comes from the response headers and can exceed the returned list
                    // size, so it is adjusted along with the list. Removal goes through the
                    // iterator to avoid a ConcurrentModificationException. Example: a header total
                    // of 25 and 20 returned users that include the current user give 19 items and
                    // a total of 24.
                    int classmatesTotalCount = NetworkUtil.getTotalCountFromHeaders(headers);

                    // Remove current user from list
                    Iterator<User> iter = responseList.iterator();
                    while (iter.hasNext()) {
                        User classmate = iter.next();
                        if (classmate.getId() == Session.getCurrentUserId()) {
                            iter.remove();
                            classmatesTotalCount--;
                        }
                    }

                    // The adapter receives both the trimmed list and the adjusted total before the
                    // normal layer is shown.
                    mAdapter.setItems(classmatesTotalCount, responseList);
                    mViewStateManager.show(ID_NORMAL_VIEW);
                }

                @Override
                public void onError(NetworkError networkError) {
                    mViewStateManager.show(ID_ERROR_VIEW);
                    LogUtil.e(networkError,
                            () -> "Unable to get classmates data.");
                }
            }
        );
        request.addToQueue();
    }

    private long getUserId() {
        // Returns 0 when the fragment or its user is null, and the request is then made for id 0.
        return mStudentProfileFragment != null && mStudentProfileFragment.getUser() != null
            ? mStudentProfileFragment.getUser().getId() : 0;
    }
}
