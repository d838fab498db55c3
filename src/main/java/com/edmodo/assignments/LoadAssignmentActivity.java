package com.edmodo.assignments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.progress.AssignmentsListFragment;
import com.seltadex.edmodo.R;

/**
 * Picks one of the user's earlier assignments to load into a new one: lists the assignments of
 * every group of the user, and a tap returns the assignment tapped (RESULT_OK, extra
 * "assignment") and closes. Back returns nothing. (Written from its caller, NewAssignmentFragment,
 * which starts it with {@link #createIntent(Context)} and copies the returned assignment's title
 * and description.)
 */
public class LoadAssignmentActivity extends SingleFragmentActivity {

    /**
     * The extra under which the picked assignment comes back.
     */
    public static final String EXTRA_ASSIGNMENT = "assignment";

    public static Intent createIntent(Context context) {
        return new Intent(context, LoadAssignmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.select_assignment);
    }

    @Override
    protected boolean shouldShowSearchViewMenu() {
        return false;
    }

    @Override
    protected Fragment createMainContentFragment() {
        LoadAssignmentListFragment fragment = new LoadAssignmentListFragment();
        // The list reads its (empty) arguments: no group membership means all the user's groups.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The assignments list, where a tap picks the assignment instead of opening its submissions.
     */
    public static class LoadAssignmentListFragment extends AssignmentsListFragment {

        @Override
        public void onAssignmentClick(final Assignment assignment, final int position) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent data = new Intent();
            data.putExtra(EXTRA_ASSIGNMENT, assignment);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
