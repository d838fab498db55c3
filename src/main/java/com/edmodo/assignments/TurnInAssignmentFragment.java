/*
 * Composes a written submission for an assignment. newInstance stores the id, title and
 * description as arguments; onCreate loads them from the arguments or from saved state, and
 * onInitViews shows the title and description. send reads the message field and shows a dialog if
 * it is empty. Otherwise it queues a CreateAssignmentSubmissionRequest with the message and
 * attachments while a wait indicator shows. Success sets RESULT_OK and closes the activity;
 * failure shows a toast and logs.
 */
package com.edmodo.assignments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.edmodo.ComposeFragment;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.post.CreateAssignmentSubmissionRequest;
import com.seltadex.edmodo.R;

public class TurnInAssignmentFragment extends ComposeFragment {

  /**
   * Tag passed to LogUtil in the error callback of send.
   */
  private static final Class CLASS = TurnInAssignmentFragment.class;

  private static final String ASSIGNMENT_ID = "assignment_id";
  private static final String ASSIGNMENT_TITLE = "assignment_title";
  private static final String ASSIGNMENT_DESCRIPTION = "assignment_description";

  private long mAssignmentId;
  private String mAssignmentTitle;
  private String mAssignmentDescription;

  public static TurnInAssignmentFragment newInstance(
      long assignmentId,
      String assignmentTitle,
      String assignmentDescription) {
    Bundle args = new Bundle();
    TurnInAssignmentFragment f =
        new TurnInAssignmentFragment();
    args.putLong(ASSIGNMENT_ID, assignmentId);
    args.putString(ASSIGNMENT_TITLE, assignmentTitle);
    args.putString(ASSIGNMENT_DESCRIPTION, assignmentDescription);
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation the saved bundle is used instead of the arguments; both use the same keys, and
    // a missing id becomes 0.
    if (savedInstanceState == null) {
      mAssignmentId =
          getArguments().getLong(ASSIGNMENT_ID, 0);
      mAssignmentTitle =
          getArguments().getString(ASSIGNMENT_TITLE);
      mAssignmentDescription =
          getArguments().getString(ASSIGNMENT_DESCRIPTION);
    } else {
      mAssignmentId =
          savedInstanceState.getLong(ASSIGNMENT_ID, 0);
      mAssignmentTitle =
          savedInstanceState.getString(ASSIGNMENT_TITLE);
      mAssignmentDescription =
          savedInstanceState.getString(ASSIGNMENT_DESCRIPTION);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The isAdded check keeps getActivity and getString from running while the fragment is
    // detached.
    if (isAdded()) {
      getActivity().setTitle(
          getString(R.string.assignment_turn_in));
    }
  }

  @Override
  protected void onInitViews(View view, Bundle savedInstanceState) {
    TextView nameTextView =
        (TextView)view.findViewById(
            R.id.textview_assignment_name);
    nameTextView.setText(mAssignmentTitle);

    TextView descriptionTextView =
        (TextView)view.findViewById(
            R.id.textview_assignment_description);
    descriptionTextView.setText(mAssignmentDescription);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Writes the values under the argument keys so onCreate can read either bundle the same way.
    outState.putLong(ASSIGNMENT_ID, mAssignmentId);
    outState.putString(ASSIGNMENT_TITLE, mAssignmentTitle);
    outState.putString(ASSIGNMENT_DESCRIPTION, mAssignmentDescription);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected boolean supportsAttachments() {
    return true;
  }

  @Override
  protected boolean hasMessageField() {
    return true;
  }

  @Override
  protected int getHint() {
    return R.string.type_your_response_here;
  }

  @Override
  protected void send() {
    String message =
        getMessageEditTextView().getEditableText().toString();
    // TextUtils.isEmpty rejects only null or zero-length text, so a message of spaces passes.
    if (TextUtils.isEmpty(message)) {
      DialogFragmentFactory
          .showMessageIsEmptyDialog(getActivity());
    } else {
      // Both callbacks hide the indicator, whatever the outcome.
      showWaitIndicator(true);
      CreateAssignmentSubmissionRequest request =
          new CreateAssignmentSubmissionRequest(
              mAssignmentId,
              message,
              getAttachments(),
              new NetworkCallback<AssignmentSubmission>() {
                @Override
                public void onSuccess(AssignmentSubmission response) {
                  hideWaitIndicator();
                  // The result is set only while the fragment is attached, since getActivity would
                  // otherwise be null.
                  if (isAdded()) {
                    Activity activity =
                        getActivity();
                    // RESULT_OK tells the activity that started this screen that a submission was
                    // created.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                  }
                }

                @Override
                public void onError(NetworkError error) {
                  hideWaitIndicator();
                  ToastUtil
                      .showLong(R.string.error_turn_in_assignment_message);
                  LogUtil.e(
                      CLASS,
                      "Error creating assignment submission.",
                      error);
                }
              });
      request.addToQueue();
    }
  }

  @Override
  protected String getTitle() {
    return mAssignmentTitle;
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.turn_in_assignment_fragment;
  }

  /**
   * These empty overrides give the camera, album, library and add-link hooks no action in this
   * fragment.
   */
  @Override
  protected void onCameraClick() { }

  @Override
  protected void onAlbumClick() { }

  @Override
  protected void onStartLibraryChooser() { }

  @Override
  protected void onShowAddLinkDialog() { }
}
