/*
 * Drives the classmates grid on a student profile. Once the fragment passes in the inflated view,
 * it wires up a retry button and a grid, then fetches the profile user's classmates and switches
 * between loading, error and normal panes through a ViewStateManager. A successful fetch removes
 * the signed-in user from the results, lowers the header total to match, and hands both to the
 * adapter. Tapping any cell opens the full classmates list for the same user, and retry repeats
 * the fetch. onCreateView must run first, because it creates the ViewStateManager that the fetch
 * uses.
 */
package com.edmodo.app.page.profile.student.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetClassmatesRequest;
import com.edmodo.app.page.profile.student.ClassmatesListActivity;
import com.edmodo.app.page.profile.student.StudentProfileFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.NetworkUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClassmatesSection implements AdapterView.OnItemClickListener, View.OnClickListener {

    //region Identifiers
    private static final int ID_LOADING_VIEW = R.id.loading_indicator_classmates;
    private static final int ID_ERROR_VIEW = R.id.network_error_classmates;
    private static final int ID_NORMAL_VIEW = R.id.normal_view_classmates;
    private static final int ID_RETRY_BUTTON = R.id.button_retry;
    //endregion

    private final StudentProfileFragment mStudentProfileFragment;
    /**
     * Created along with the section and attached to the grid in onCreateView; each successful
     * fetch replaces its contents through setItems.
     */
    private final ClassmatesSectionAdapter mAdapter = new ClassmatesSectionAdapter();

    /**
     * Stays null until onCreateView runs, and downloadClassmates dereferences it, so no fetch may
     * start before then.
     */
    private ViewStateManager mViewStateManager;

    public ClassmatesSection(StudentProfileFragment studentProfileFragment) {
        mStudentProfileFragment = studentProfileFragment;
    }

    public void onCreateView(View view) {
        // The three ids name the panes that show() switches between for the loading, failure and
        // loaded states.
        mViewStateManager = new ViewStateManager(view, ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW);

        FrameLayout sectionView = view.findViewById(R.id.view_state_manager_classmates);

        Button retryButton = sectionView.findViewById(ID_RETRY_BUTTON);
        retryButton.setOnClickListener(this);

        GridView gridView = sectionView.findViewById(R.id.gridview_classmates);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        // GridView shows this message view in place of the cells whenever the adapter reports no
        // items.
        gridView.setEmptyView(sectionView.findViewById(R.id.textview_classmates_empty_message));

        // The first fetch starts only after every view is wired, so its callbacks always find the
        // adapter and panes ready.
        downloadClassmates();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is ignored: every cell opens the same full list for the profile's user rather
        // than a single classmate's page.
        Intent intent = ClassmatesListActivity.createIntent(getUserId());
        ActivityUtil.startActivity(mStudentProfileFragment.getActivity(), intent);
    }

    //region Network
    private void downloadClassmates() {
        mViewStateManager.show(ID_LOADING_VIEW);

        // The request is only queued here; onSuccess or onError runs later and updates the adapter
        // and the visible pane.
        new GetClassmatesRequest(getUserId(), 1, new NetworkCallbackWithHeaders<List<User>>() {

            @Override
            public void onSuccess(List<User> items, Map<String, String> headers) {
                // The total comes from the response headers, not from items.size(). Each removal
                // below lowers it by one, so a header total of 30 with the viewer among the items
                // becomes 29.
                int count = NetworkUtil.getTotalCountFromHeaders(headers);
                // An explicit Iterator lets entries be removed while looping; removing from the
                // list inside a for-each loop would throw ConcurrentModificationException.
                Iterator<User> iterator = items.iterator();
                while (iterator.hasNext()) {
                    User user = iterator.next();
                    if (user.getId() == Session.getCurrentUserId()) {
                        iterator.remove();
                        count--;
                    }
                }
                // The adapter gets the adjusted total and the trimmed list together, so the count
                // it holds already excludes the viewer.
                mAdapter.setItems(count, items);

                mViewStateManager.show(ID_NORMAL_VIEW);
            }

            @Override
            public void onError(NetworkError error) {
                // The error pane holds the retry button, whose click comes back through onClick to
                // downloadClassmates.
                mViewStateManager.show(ID_ERROR_VIEW);
                LogUtil.e(error, () -> "Unable to get classmates data.");
            }
        }).addToQueue();
    }
    //endregion

    //region onClick handlers
    @Override
    public void onClick(View view) {
        // Only the retry id triggers a refetch, so clicks from any other view are ignored.
        if (view.getId() == ID_RETRY_BUTTON) {
            downloadClassmates();
        }
    }
    //endregion

    //region Utility methods
    private long getUserId() {
        // Falls back to 0 when the fragment or its user is absent, so the request and the list
        // intent are built with id 0 instead of throwing.
        return (mStudentProfileFragment != null) && (mStudentProfileFragment.getUser() != null)
                ? mStudentProfileFragment.getUser().getId() : 0;
    }
    //endregion
}
