/*
 * Shows a single task from the timeline and adds student-only controls on top of the inherited
 * detail view: an edit menu and a "mark as done" button. The edit menu opens a bottom sheet. Its
 * choice either launches TaskCreationActivity, whose result replaces mTimelineItem and is reported
 * to the host through TaskDetailFragmentListener, or sends a delete request. Marking done and
 * deleting both swap the content and CTA containers for mProgressBar while the request runs. On
 * success they post an event bus change, set result 1804 and finish; on failure they restore the
 * containers and show a toast. Teachers see neither control.
 */
package com.edmodo.progress.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.stream.Task;
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteTaskRequest;
import com.edmodo.androidlibrary.network.put.UpdateTaskRequest;
import com.edmodo.androidlibrary.todo.detail.TimelineTaskDetailFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.library.core.LogUtil;
import com.edmodo.progress.TaskCreationActivity;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Implements the bottom sheet listener itself, so the sheet built in onViewCreated calls back into
 * onBottomSheetOptionSelected on this fragment.
 */
public class StudentTaskDetailFragment
        extends TimelineTaskDetailFragment
        implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /** Bottom sheet option constants. */
    private static final int BOTTOM_SHEET_OPTION_ID_EDIT = 1000;
    private static final int BOTTOM_SHEET_OPTION_ID_DELETE = 1001;
    /**
     * Cancel has no case in onBottomSheetOptionSelected, so choosing it falls to the default
     * branch and does nothing here.
     */
    private static final int BOTTOM_SHEET_OPTION_ID_CANCEL = 1002;

    /**
     * During a mark-as-done or delete request the progress bar is shown and both containers are
     * hidden; the error callbacks reverse all three.
     */
    private NestedScrollView mTaskContentContainer;
    private LinearLayout mTaskCtaContainer;
    private ProgressBar mProgressBar;
    /**
     * Set by the host through setListener; onActivityResult calls it after every successful edit,
     * so the host must set it before an edit is started.
     */
    private TaskDetailFragmentListener mListener;

    /**
     * Callback to the hosting screen, fired once for each successful edit result received in
     * onActivityResult.
     */
    public interface TaskDetailFragmentListener {

        void onTaskEdited();
    }

    /**
     * Create a new instance of {@link StudentTaskDetailFragment} with provide
     * {@link TimelineItem} for viewing details.
     */
    public static StudentTaskDetailFragment newInstance(TimelineItem dataModel) {
        StudentTaskDetailFragment instance = new StudentTaskDetailFragment();

        Bundle args = new Bundle();
        // The same "timeline_item" key is the extra name read back from the edit result in
        // onActivityResult.
        args.putParcelable("timeline_item", dataModel);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView editBtn = view.findViewById(com.edmodo.androidlibrary.R.id.image_view_edit);
        // Teachers get no edit control; students get a three-option sheet (edit, delete, cancel)
        // that is built once here and reused on every tap of the icon.
        if (Session.isTeacher()) {
            editBtn.setVisibility(View.GONE);
        } else {
            editBtn.setVisibility(View.VISIBLE);
            List<BottomSheetOption> bottomSheetOptions = new ArrayList<>(3);
            bottomSheetOptions.add(new BottomSheetOption(BOTTOM_SHEET_OPTION_ID_EDIT,
                    getString(com.edmodo.androidlibrary.R.string.edit)));
            bottomSheetOptions.add(new BottomSheetOption(BOTTOM_SHEET_OPTION_ID_DELETE,
                    getString(R.string.delete)));
            bottomSheetOptions.add(new BottomSheetOption(BOTTOM_SHEET_OPTION_ID_CANCEL,
                    getString(R.string.cancel)));

            // Set on-click listeners.
            editBtn.setOnClickListener(v -> {
                ListSelectionBottomSheetFragment bottomSheet =
                        ListSelectionBottomSheetFragment.newInstance(null, bottomSheetOptions);
                bottomSheet.setListener(this);
                bottomSheet.showOnResume(getActivity());
            });
        }

        mProgressBar = view.findViewById(R.id.loading_indicator);
        mTaskContentContainer = view.findViewById(com.edmodo.androidlibrary.R.id.task_content_container);
        mTaskCtaContainer = view.findViewById(com.edmodo.androidlibrary.R.id.task_cta_container);
        if (Session.isTeacher()) {
            mTaskCtaContainer.setVisibility(View.GONE);
        } else {
            TimelineContent timelineContent = mTimelineItem.getContent();

            // Only Task content gets a CTA; any other content returns early and leaves the CTA
            // container as the layout declares it.
            if (!(timelineContent instanceof Task)) {
                return;
            }

            final Task task = (Task) timelineContent;
            final TextView ctaTextView = view.findViewById(com.edmodo.androidlibrary.R.id.text_view_task_cta);
            // Status is compared case-insensitively, so "ACTIVE" also counts. Any other status,
            // including null, takes the completed branch, which sets the label but neither changes
            // the container's visibility nor attaches a click listener.
            if ("active".equalsIgnoreCase(task.getStatus())) {
                ctaTextView.setText(getString(R.string.mark_as_done));
                mTaskCtaContainer.setVisibility(View.VISIBLE);
                ctaTextView.setOnClickListener(v -> {
                    // While the update runs, the content and CTA are hidden behind the progress
                    // bar, which also keeps the CTA from being tapped a second time.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTaskContentContainer.setVisibility(View.GONE);
                    mTaskCtaContainer.setVisibility(View.GONE);

                    // Reads the content at click time because onActivityResult may have replaced
                    // mTimelineItem after an edit; the task captured at view creation is used only
                    // if the current content is no longer a Task.
                    final Task current = mTimelineItem.getContent() instanceof Task ? (Task) mTimelineItem.getContent() : task;
                    // Only the status changes to "complete"; the current due date is sent back
                    // along with it.
                    new UpdateTaskRequest(current.getId(), "complete", current.getDueDate(), new NetworkCallback<Task>() {
                        @Override
                        public void onSuccess(Task response) {
                            FragmentExtension.hideWaitIndicator(StudentTaskDetailFragment.this);
                            // Other screens learn of the new state through the event bus with the
                            // task the server returned; then this screen sets result 1804 and
                            // closes.
                            EventBusUtil.post(new SubscribeEvent.TaskChanged(response));
                            FragmentExtension.setResult(StudentTaskDetailFragment.this, 1804);
                            FragmentExtension.finish(StudentTaskDetailFragment.this);
                        }

                        @Override
                        public void onError(NetworkError error) {
                            // On error the content and CTA containers are shown again.
                            FragmentExtension.hideWaitIndicator(StudentTaskDetailFragment.this);
                            mProgressBar.setVisibility(View.GONE);
                            mTaskContentContainer.setVisibility(View.VISIBLE);
                            mTaskCtaContainer.setVisibility(View.VISIBLE);
                            LogUtil.e(error);
                            ToastUtil.showShort(R.string.error_mark_task_done);
                        }
                    }).addToQueue(StudentTaskDetailFragment.this);
                });
            } else {
                ctaTextView.setText(getString(R.string.completed));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1805 is the request code used when TaskCreationActivity is launched from the edit
        // option; all other codes go to the base class.
        if (requestCode == 1805) {
            if (resultCode == Activity.RESULT_OK) {
                // The edited item returned by TaskCreationActivity replaces the current one,
                // setUpUI redraws from it, and the listener lets the host activity record that
                // something changed.
                mTimelineItem = data.getParcelableExtra("timeline_item");
                setUpUI();

                mListener.onTaskEdited();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption bottomSheetOption) {
        // The sheet may call back after this fragment has been detached; returning early avoids
        // calling getContext and starting an activity from a detached fragment.
        if (!isAdded()) {
            return;
        }

        switch (bottomSheetOption.getId()) {
            case BOTTOM_SHEET_OPTION_ID_EDIT:
                // runOnActivity supplies the host activity, which is needed here for
                // overridePendingTransition to slide the creation screen in from the bottom.
                FragmentExtension.runOnActivity(this, activity -> {
                    Intent createTaskIntent = TaskCreationActivity.createIntent(getContext(), mTimelineItem);
                    // Started from this fragment with request code 1805, which onActivityResult
                    // above matches.
                    ActivityUtil.startActivityForResult(StudentTaskDetailFragment.this, createTaskIntent, 1805);
                    activity.overridePendingTransition(R.anim.slide_in_from_bottom,
                            R.anim.stay_vertical);

                    return null;
                });
                break;
            case BOTTOM_SHEET_OPTION_ID_DELETE:
                deleteTask();
                break;
            default:
        }
    }

    private void deleteTask() {
        final TimelineContent timelineContent = mTimelineItem.getContent();
        // Does nothing unless the item holds a Task, since the request needs the task id.
        if (!(timelineContent instanceof Task)) {
            return;
        }

        mProgressBar.setVisibility(View.VISIBLE);
        mTaskContentContainer.setVisibility(View.GONE);
        mTaskCtaContainer.setVisibility(View.GONE);

        final Task task = (Task) timelineContent;
        // The task reference is captured so the success path can post TaskDelete with the same id
        // that was deleted.
        new DeleteTaskRequest(task.getId(), new NetworkCallback<Unit>() {
            @Override
            public void onSuccess(Unit response) {
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.delete_task_successfully);
                EventBusUtil.post(new SubscribeEvent.TaskDelete(task.getId()));
                FragmentExtension.hideWaitIndicator(StudentTaskDetailFragment.this);
                FragmentExtension.setResult(StudentTaskDetailFragment.this, 1804);
                FragmentExtension.finish(StudentTaskDetailFragment.this);
            }

            @Override
            public void onError(NetworkError error) {
                // As with "mark as done", the hidden containers are shown again after an error.
                FragmentExtension.hideWaitIndicator(StudentTaskDetailFragment.this);
                mProgressBar.setVisibility(View.GONE);
                mTaskContentContainer.setVisibility(View.VISIBLE);
                mTaskCtaContainer.setVisibility(View.VISIBLE);
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.error_delete_task);
                LogUtil.e(error);
            }
        }).addToQueue(StudentTaskDetailFragment.this);

    }

    public void setListener(TaskDetailFragmentListener listener) {
        mListener = listener;
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        Context context = getContext();

        // Opens ImagePreviewActivity for the tapped file, started from the current context.
        Intent previewActivity = ImagePreviewActivity.createIntent(context, file, 0);
        ActivityUtil.startActivity(context, previewActivity);
    }
}
