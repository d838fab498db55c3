/*
 * Builds the form for assigning a library assignment on top of the base new-post form. It turns
 * off the message field, date scheduling and attachments, limits recipients to three types, and
 * shows the assignment's title and description. The due date is picked in a separate date-time
 * picker activity and returned through onActivityResult. It is kept in mDueDate and saved together
 * with the library item across recreation. send needs at least one recipient and a due date before
 * it queues a CreateAssignmentRequest; on success the host activity closes.
 */
package com.edmodo.assignments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.edmodo.Code;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.app.page.common.DateTimePickerActivity;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.post.CreateAssignmentRequest;
import com.edmodo.newpost.NewPostFragment;
import com.edmodo.app.widget.tint.TintableTextView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class AssignAssignmentFragment extends NewPostFragment {

  // Layout.
  private static final int LAYOUT_ID = R.layout.assign_assignment_fragment;

  // Edmodo Library Item of the Assignment that is being assigned.
  private EdmodoLibraryItem mEdmodoLibraryItem;

  // Below are all the possible options when assigning an assignment.
  private TintableTextView mDueDateTextView;
  /**
   * Null until a date is picked or restored; send refuses to submit while it is null.
   */
  private Date mDueDate;
  private CheckBox mLockAfterDueDateCheckBox;
  private CheckBox mAddToGradebookCheckBox;

  // Recipients that the Assignment can be assigned to.
  private static final String RECIPIENT_TYPES =
      "user,owner_group,co_teacher_group";

  @Override
  protected boolean hasMessageField() {
    return false;
  }

  @Override
  protected boolean canScheduleDate() {
    return false;
  }

  @Override
  protected boolean supportsAttachments() {
    return false;
  }

  @Override
  protected int getHint() {
    // 0 stands for no hint resource, since this form has no message field.
    return 0;
  }

  @Override
  protected int getLayoutResourceId() {
    return LAYOUT_ID;
  }

  @Override
  protected String getRecipientTypesString() {
    return RECIPIENT_TYPES;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.assign_assignment);
  }

  public static AssignAssignmentFragment newInstance(
      EdmodoLibraryItem libraryItem) {
    AssignAssignmentFragment fragment = new AssignAssignmentFragment();
    Bundle args = new Bundle();
    // The same key is read back in onCreate and reused for saved state.
    args.putParcelable("library_item", libraryItem);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // The arguments hold no due date, so on first creation mDueDate stays null; only a saved-state
    // bundle restores it.
    if (savedInstanceState == null) {
      mEdmodoLibraryItem = getArguments().getParcelable("library_item");
    } else {
      mEdmodoLibraryItem =
          savedInstanceState.getParcelable("library_item");
      mDueDate =
          (Date)savedInstanceState.getSerializable("due_date");
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View layout = super.onCreateView(
        inflater, container, savedInstanceState);
    // The cast assumes the library item wraps an Assignment; any other type throws
    // ClassCastException here.
    Assignment assignment =
        (Assignment)mEdmodoLibraryItem.getItem();
    TextView titleTextView =
        (TextView)layout.findViewById(R.id.textview_assignment_title);
    titleTextView.setText(assignment.getTitle());
    TextView descriptionTextView =
        (TextView)layout.findViewById(R.id.textview_assignment_description);
    descriptionTextView.setText(assignment.getContentText());

    mDueDateTextView =
        (TintableTextView)layout.findViewById(R.id.textview_due_date);
    mDueDateTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picker is seeded with the current due date, which may still be null.
        Intent intent =
            DateTimePickerActivity
            .Companion.createIntent(mDueDate);
        // Request code for the date picker.
        ActivityUtil
            .startActivityForResult(
                AssignAssignmentFragment.this,
                intent,
                Code.MESSAGE_SET_DUE_DATE);
      }
    });
    // Re-shows a date restored in onCreate, because the view is rebuilt after recreation.
    if (mDueDate != null) {
      setDueDate();
    }

    // Both checkboxes are read only in send, so they must be bound here before send can run.
    mLockAfterDueDateCheckBox =
        (CheckBox)layout
        .findViewById(R.id.checkbox_lock_after_due_date);
    mAddToGradebookCheckBox =
        (CheckBox)layout
        .findViewById(R.id.checkbox_add_to_gradebook);

    return layout;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case Code.MESSAGE_SET_DUE_DATE:
        // A cancelled picker leaves the earlier due date unchanged.
        if (resultCode == Activity.RESULT_OK) {
          mDueDate = (Date)data.getSerializableExtra("date");
          setDueDate();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("library_item", mEdmodoLibraryItem);
    // A null due date is stored as is and read back as null in onCreate.
    outState.putSerializable("due_date", mDueDate);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void send() {
    Set<BaseRecipient> recipients = getRecipients();

    // Recipients are checked first, so with neither recipients nor a date only the no-recipients
    // dialog appears.
    if (recipients == null || recipients.isEmpty()) {
      DialogFragmentFactory
          .showNoRecipientsSelectedDialog(getActivity());
    } else {
      if (mDueDate == null) {
        DialogFragmentFactory.showNoDueDateDialog(getActivity());
      } else {
        CreateAssignmentRequest request =
            new CreateAssignmentRequest(
                mEdmodoLibraryItem.getId(),
                mDueDate,
                mLockAfterDueDateCheckBox.isChecked(),
                mAddToGradebookCheckBox.isChecked(),
                new ArrayList<BaseRecipient>(recipients),
                new NetworkCallback<Assignment>() {

                  @Override
                  public void onSuccess(Assignment response) {
                    ToastUtil.showShort(
                        R.string.successfully_assigned_assignment);
                    // The fragment may be detached by the time the response arrives, in which case
                    // getActivity returns null.
                    Activity activity = getActivity();
                    if (activity != null) {
                      activity.finish();
                    }
                  }

                  @Override
                  public void onError(NetworkError error) {
                    ToastUtil.showShort(R.string.error_general);
                    // Logs under the activity's class, not this fragment's.
                    LogUtil.e(
                        AssignAssignmentActivity.class,
                        "Error assigning assignment.",
                        error);
                  }

                });
        request.addToQueue();
      }
    }
  }

  /**
   * Formats mDueDate through DateUtil into the due_date_x string; both callers check that mDueDate
   * is non-null first.
   */
  private void setDueDate() {
    mDueDateTextView
        .setText(
            getString(
                R.string.due_date_x,
                DateUtil.getDateTimeString(mDueDate)));
  }

}
