/*
 * Shows a timeline assignment to a student and adds actions that depend on whether it has been
 * submitted and whether it is marked done. Both the CTA and the turn-in option open
 * TimelineItemDetailActivity with request code 1800; when that screen returns 900, this fragment
 * passes 900 on and finishes. The edit icon opens a bottom sheet whose mark complete or incomplete
 * choices send UpdateTimelineStatusRequest. On success that request also sets 900, finishes and
 * posts the new state to the event bus.
 */
package com.edmodo.progress.detail;

import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.UpdateTimelineStatusRequest;
import com.edmodo.androidlibrary.todo.detail.TimelineAssignmentDetailFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.app.page.auth.SSOActivity;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

/** StudentTimelineAssignmentDetailFragment class that handle timeline assignment content. */
public class StudentTimelineAssignmentDetailFragment extends TimelineAssignmentDetailFragment
    implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

  private static final int OPTION_IS_MARKED_AS_COMPLETE = 1001;
  private static final int OPTION_IS_MARKED_AS_INCOMPLETE = 1002;
  private static final int OPTION_IS_MARKED_AS_SUBMIT = 1003;
  /**
   * Cancel has no case in onBottomSheetOptionSelected, so choosing it triggers no action from this
   * fragment.
   */
  private static final int OPTION_IS_CANCEL = 1004;

  /**
   * Returns the base type, but the instance is always this subclass, with the item stored under
   * "timeline_item".
   */
  public static TimelineAssignmentDetailFragment newInstance(TimelineItem timelineItem) {
    TimelineAssignmentDetailFragment instance = new StudentTimelineAssignmentDetailFragment();

    Bundle args = new Bundle();
    args.putParcelable("timeline_item", timelineItem);
    instance.setArguments(args);
    return instance;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView ctaTextView = view.findViewById(R.id.text_view_assignment_cta);
    // In every state, tapping the CTA opens the full assignment screen; only its label varies
    // below.
    ctaTextView.setOnClickListener(v -> startAssignmentDetailActivity());

    ImageView editView = view.findViewById(R.id.image_view_edit);
    Assignment assignment = (Assignment) mTimelineItem.getContent();
    // The cast assumes the item's content is an Assignment. When the content is null, the edit
    // icon keeps its layout visibility and gets no click listener.
    if (assignment != null) {
      List<BottomSheetOption> options = new ArrayList<>();
      // Counts as submitted if the assignment carries a submission or the item reports at least
      // one latest submission; for example, no submission object but a count of 1 still counts.
      boolean isSubmitted = assignment.getSubmission() != null || mTimelineItem.getNumLatestSubmissions() > 0;
      if (!isSubmitted) {
        editView.setVisibility(View.VISIBLE);

        // Example: not submitted and not marked done gives the sheet Turn in, Mark as complete and
        // Cancel; not submitted but marked done gives Mark as incomplete and Cancel.
        if (mTimelineItem.isMarkedAsDone()) {
          ctaTextView.setText(R.string.open_assignment);
          mTimelineDetailContent.setCompletionDate(mTimelineItem.getMarkedAsDoneAt());
          options.add(new BottomSheetOption(OPTION_IS_MARKED_AS_INCOMPLETE,
              getString(R.string.mark_as_incomplete)));
        } else {
          ctaTextView.setText(R.string.turn_in_assignment);
          options.add(new BottomSheetOption(OPTION_IS_MARKED_AS_SUBMIT,
              getString(R.string.turn_in_assignment)));
          options.add(new BottomSheetOption(OPTION_IS_MARKED_AS_COMPLETE,
              getString(R.string.mark_as_complete)));
        }
      } else {
        // Submitted work has no edit menu here: the icon is hidden and the options list holds only
        // Cancel.
        editView.setVisibility(View.GONE);
        ctaTextView.setText(R.string.view_submission);
        mTimelineDetailContent.setSubmissionDate(assignment.getSubmittedAt());
        mTimelineDetailContent.setGrade(assignment.getGrade());
      }
      options.add(new BottomSheetOption(OPTION_IS_CANCEL,
          getString(com.seltadex.edmodo.R.string.cancel)));
      editView.setOnClickListener(v -> {
        ListSelectionBottomSheetFragment bottomSheet
            = ListSelectionBottomSheetFragment.newInstance(null, options);
        bottomSheet.setListener(StudentTimelineAssignmentDetailFragment.this);
        bottomSheet.showOnResume(StudentTimelineAssignmentDetailFragment.this);
      });
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 1800 is the request code from startAssignmentDetailActivity; results other than 900 are
    // ignored.
    if (requestCode == 1800) {
      if (resultCode == 900) {
        FragmentExtension.setResult(this, 900);
        FragmentExtension.finish(this);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void startAssignmentDetailActivity() {
    Intent detailActivityIntent =
        TimelineItemDetailActivity.Companion.createIntent(mTimelineItem.getId());
    ActivityUtil.startActivityForResult(this, detailActivityIntent,
        1800);
  }

  @Override
  public void onBottomSheetOptionSelected(BottomSheetOption bottomSheetOption) {
    switch (bottomSheetOption.getId()) {
      case OPTION_IS_MARKED_AS_COMPLETE:
      case OPTION_IS_MARKED_AS_INCOMPLETE:
        // Both status options share one request; the boolean is true only for the complete option.
        markQuizSubmissionStatus(bottomSheetOption.getId() == OPTION_IS_MARKED_AS_COMPLETE);
        break;

      case OPTION_IS_MARKED_AS_SUBMIT:
        startAssignmentDetailActivity();
        break;
    }
  }

  /**
   * Send marked done request to the server.
   *
   * @param isMarkedAsDone flag indicating marked as done value
   */
  private void markQuizSubmissionStatus(boolean isMarkedAsDone) {
    new UpdateTimelineStatusRequest(mTimelineItem.getId(), isMarkedAsDone,
        new NetworkCallback<TimelineItem>() {
          @Override
          public void onSuccess(TimelineItem response) {
            // The screen closes with result 900 before the event is posted. The response's flag is
            // set to the requested value, so subscribers see the state that was asked for whatever
            // the server returned.
            FragmentExtension.setResult(StudentTimelineAssignmentDetailFragment.this,
                900);
            FragmentExtension.finish(StudentTimelineAssignmentDetailFragment.this);
            response.setMarkedAsDone(isMarkedAsDone);
            EventBusUtil.post(new SubscribeEvent.TimelineItemMarkAsDoneChanged(response));
          }

          @Override
          public void onError(NetworkError error) {
            // On failure the screen stays open with the old state and only shows a toast; the log
            // message names the direction that failed.
            ToastUtil.showShort(com.seltadex.edmodo.R.string.error_general);
            LogUtil.e(error, () -> "Error mark the assignment status as " + (isMarkedAsDone ? "complete" : "incomplete"));
          }
        }).addToQueue();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_timeline_assignment_detail;
  }

  @Override
  public void onLaunchSSOActivity(Attachable attachable) {
    // After the base handling, SSOActivity is launched from the host activity, not from this
    // fragment, with request code 704.
    super.onLaunchSSOActivity(attachable);

    Intent intent = SSOActivity.createIntent(getContext(), ModelBridge.toAppAttachable(attachable), 6);
    ActivityUtil.startActivityForResult(getActivity(), intent, 704);
  }
}
