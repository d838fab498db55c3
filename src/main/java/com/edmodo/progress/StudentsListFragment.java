/*
 * Shows the students of one group, with their grade data, in a list and opens a student's detail
 * screen when a row is clicked. The group arrives through the fragment arguments. Each time the
 * view is created, a grades request is queued for that group. The callback fills the adapter and
 * switches between the loading, normal and error views. Pull-to-refresh and the retry button both
 * cancel any request still tracked and then start a new load.
 */
package com.edmodo.progress;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.edmodo.ViewStateFragment;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.get.GradesRequest;
import com.seltadex.edmodo.R;

import java.util.List;

public class StudentsListFragment extends ViewStateFragment implements StudentsListAdapter.StudentsListAdapterListener {
    private static final String GROUP = "group";

    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    private StudentsListAdapter mAdapter;

    private EdmodoRequest<?> mPendingRequest = null;

    private GroupMembership mGroup;

    /**
     * The group is stored in the arguments bundle under GROUP so that onCreate can read it back,
     * including after the system recreates the fragment.
     */
    public static StudentsListFragment newInstance(GroupMembership group) {
        StudentsListFragment fragment = new StudentsListFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(GROUP, group);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new StudentsListAdapter(getActivity(), this);

        // This assumes the fragment was built through newInstance. Otherwise getArguments()
        // returns null and this line throws.
        mGroup = getArguments().getParcelable(GROUP);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View layout = super.onCreateView(inflater, container, savedInstanceState);

        final ListView listView = (ListView) layout.findViewById(R.id.listview);
        listView.setAdapter(mAdapter);

        // Loading starts here, after the adapter is attached, so each newly created view triggers
        // a fresh request.
        getUsers();

        return layout;
    }

    @Override
    public void onStudentClick(UserGrade student) {
        Intent intent = StudentActivity.createIntent(getActivity(), student);

        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_students_yet;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    @Override
    protected View.OnClickListener getRetryButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        };
    }

    private void getUsers() {
        NetworkCallback<List<UserGrade>> callback = new NetworkCallback<List<UserGrade>>() {
            @Override
            public void onSuccess(List<UserGrade> users) {
                // The response can arrive after the fragment has been detached, so views and
                // adapter are only touched while it is added. The error path still logs either
                // way.
                if (StudentsListFragment.this.isAdded()) {
                    mAdapter.setList(users);

                    // This stops the swipe spinner left running by a pull-to-refresh.
                    setRefreshing(false);
                    showNormalView();
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (StudentsListFragment.this.isAdded()) {
                    showErrorView();
                }
                LogUtil.e(this.getClass(), "Unable to download userGrades.", error);
            }
        };

        showLoadingView();

        // The request is kept so that refreshData can cancel it before queuing the next one.
        mPendingRequest = GradesRequest.createGradesRequest(callback, mGroup);
        mPendingRequest.addToQueue();
    }

    private void refreshData() {
        // Cancelling first stops an older, slower response from replacing the list with stale data
        // after the new load.
        cancelPendingRequest();
        getUsers();
    }

    private void cancelPendingRequest() {
        if (mPendingRequest != null) {
            mPendingRequest.cancel();
            // Clearing the field makes a second call a no-op until another request is stored.
            mPendingRequest = null;
        }
    }
}
