/*
 * A student planner screen that lays a two-step intro overlay over the timeline list, opens a
 * detail screen when an item is tapped and reloads after certain detail results. Session flags
 * record which intro step is showing, so onViewCreated can restore that step after the view is
 * rebuilt. The "got it" button moves from the task creation step to the settings step. Tapping the
 * scrim closes the overlay only during the settings step. The menu's notifications item opens the
 * notifications screen, and the layout is fixed here for every subclass.
 */
package com.edmodo.progress;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.TimelineAssignmentCenterFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.library.ui.uitableview.EdmUITableView;
import com.edmodo.app.page.notification.NotificationsActivity;
import com.edmodo.progress.detail.StudentTimelineDetailActivity;
import com.github.clans.fab.FloatingActionButton;

import java.util.List;

public abstract class StudentAssignmentCenterFragment extends TimelineAssignmentCenterFragment {

    /**
     * Protected so that subclasses can attach their own click handler once super.onViewCreated has
     * bound it.
     */
    protected FloatingActionButton mFab;
    private View mScrim;
    private View mArrowDownView;
    private RelativeLayout mTaskCreationIntroContainer;
    private RelativeLayout mSettingsIntroContainer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The show and dismiss methods below use these views, so they must not be called before
        // onViewCreated has run.
        mFab = view.findViewById(com.seltadex.edmodo.R.id.fab);
        mScrim = view.findViewById(com.seltadex.edmodo.R.id.scrim);
        mTaskCreationIntroContainer = view.findViewById(com.seltadex.edmodo.R.id.task_creation_intro_container);
        mArrowDownView = view.findViewById(com.seltadex.edmodo.R.id.view_arrow_down);
        mSettingsIntroContainer = view.findViewById(com.seltadex.edmodo.R.id.settings_intro_container);

        Button gotItButton = view.findViewById(com.seltadex.edmodo.R.id.button_task_creation_intro);

        // During the task creation step a scrim tap does nothing, so the user has to press the
        // button to move on.
        mScrim.setOnClickListener(v -> {
            if(Session.isShowingSettingsIntro()) {
                dismissPlannerIntro();
            }
        });

        gotItButton.setOnClickListener(v -> {
            showSettingsIntro();
        });

        // The task creation step wins: if both flags are set, only that step is shown.
        if (Session.isShowingTaskCreationIntro()) {
            showTaskCreationIntro();
        } else if (Session.isShowingSettingsIntro()) {
            showSettingsIntro();
        }

        EdmUITableView tableView = view.findViewById(com.seltadex.edmodo.R.id.table_view);
        tableView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1800 matches the one used in onTimelineItemClick. Only the listed result
        // codes reload the list, and any other result is ignored. Other request codes go to the
        // superclass.
        switch (requestCode) {
            case 1800:
                // Detail screen results that change the list
                if (resultCode == 1803 ||
                        resultCode == 1500 ||
                        resultCode == 900 ||
                        resultCode == 1804 ||
                        resultCode == 1805) {
                    refreshData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.edmodo.androidlibrary.R.id.action_notifications) {
            // The event is reported as handled whether or not the lambda actually runs on an
            // activity.
            FragmentExtension.runOnActivity(this, (FragmentActivity activity) -> {
                Intent intent = new Intent(activity, NotificationsActivity.class);
                ActivityUtil.startActivity(this, intent);
                return null;
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTimelineItemClick(TimelineItem item, String source) {
        super.onTimelineItemClick(item, source);

        // The detail screen receives the whole list plus the clicked item's index, so it opens at
        // that item. indexOf gives -1 if the item is not in the list.
        final List<TimelineItem> items = getTimelineItemsForDetail();
        Intent intent = StudentTimelineDetailActivity.createIntent(
                getContext(), items, items.indexOf(item), source);
        ActivityUtil.startActivityForResult(this, intent, 1800);
    }

    /**
     * Changes only visibility and leaves the Session flags as they are.
     */
    public void showTaskCreationIntro() {
        mScrim.setVisibility(View.VISIBLE);
        mTaskCreationIntroContainer.setVisibility(View.VISIBLE);
        mArrowDownView.setVisibility(View.VISIBLE);
        mSettingsIntroContainer.setVisibility(View.GONE);

    }

    /**
     * Storing the flags means a rebuilt view takes the else-if branch in onViewCreated and shows
     * this step again.
     */
    public void showSettingsIntro() {
        mScrim.setVisibility(View.VISIBLE);
        mTaskCreationIntroContainer.setVisibility(View.GONE);
        mArrowDownView.setVisibility(View.GONE);
        mSettingsIntroContainer.setVisibility(View.VISIBLE);

        Session.setShowingTaskCreationIntro(false);
        Session.setShowingSettingsIntro(true);
    }

    /**
     * Clears only the settings flag and leaves the task creation flag as it is.
     */
    public void dismissPlannerIntro() {
        mScrim.setVisibility(View.GONE);
        mTaskCreationIntroContainer.setVisibility(View.GONE);
        mArrowDownView.setVisibility(View.GONE);
        mSettingsIntroContainer.setVisibility(View.GONE);

        Session.setShowingSettingsIntro(false);
    }

    @Override
    protected int getLayoutId() {
        return com.seltadex.edmodo.R.layout.fragment_student_planner;
    }
}
