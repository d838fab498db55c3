/*
 * Hosts the screen for turning in an assignment. createIntent stores the assignment id, title and
 * description as extras, and createMainContentFragment reads them back to build a
 * TurnInAssignmentFragment. If a back press happens while the draft has content, a confirm-cancel
 * dialog appears, and its positive button finishes the activity. Links entered in the add-link
 * dialog are passed to the fragment.
 */
package com.edmodo.assignments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.ComposeFragment;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.SingleFragmentActivity;
import com.edmodo.newpost.AddLinkDialog;
import com.seltadex.edmodo.R;

public class TurnInAssignmentActivity
       extends SingleFragmentActivity
       implements AddLinkDialog.AddLinkDialogOnClickListener {

  /**
   * Keys shared by createIntent and createMainContentFragment; they match the fragment's argument
   * keys but are separate constants.
   */
  private static final String ASSIGNMENT_ID = "assignment_id";
  private static final String ASSIGNMENT_TITLE = "assignment_title";
  private static final String ASSIGNMENT_DESCRIPTION = "assignment_description";

  @Override
  protected Fragment createMainContentFragment() {
    // A missing id extra falls back to 0.
    long assignmentID =
        getIntent()
        .getLongExtra(ASSIGNMENT_ID, 0);
    String assignmentTitle =
        getIntent()
        .getStringExtra(ASSIGNMENT_TITLE);
    String assignmentDescription =
        getIntent()
        .getStringExtra(ASSIGNMENT_DESCRIPTION);
    return TurnInAssignmentFragment
           .newInstance(
               assignmentID,
               assignmentTitle,
               assignmentDescription);
  }

  public static Intent createIntent(
      Context context,
      long assignmentId,
      String assignmentTitle,
      String assignmentDescription) {
    Intent intent =
        new Intent(context, TurnInAssignmentActivity.class);
    intent.putExtra(ASSIGNMENT_ID, assignmentId);
    intent.putExtra(ASSIGNMENT_TITLE, assignmentTitle);
    intent.putExtra(ASSIGNMENT_DESCRIPTION, assignmentDescription);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public void onBackPressed() {
    // The instanceof check guards the cast; only a ComposeFragment holding content triggers the
    // dialog.
    if (getMainContentFragment() instanceof ComposeFragment &&
        ((ComposeFragment)getMainContentFragment()).hasContent()) {
      DialogFragmentFactory
          .showConfirmCancelDialog(this, R.string.delete_draft);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onPositiveButtonClicked(
      DialogFragmentFactory.DialogId dialogId, Bundle dialogArguments) {
    // Other dialog ids go to the base handling.
    if (dialogId == DialogFragmentFactory.DialogId.CONFIRM_CANCEL_DIALOG) {
      finish();
    } else {
      super.onPositiveButtonClicked(dialogId, dialogArguments);
    }
  }

  @Override
  public void onAddLink(String link, String description) {
    // The link is dropped if the main content is some other fragment type.
    if (getMainContentFragment() instanceof TurnInAssignmentFragment) {
      ((TurnInAssignmentFragment)getMainContentFragment()).attachLink(
          link, description);
    }
  }

  @Override
  public void onAddLinkCancel() {

  }

  @Override
  protected boolean shouldShowSearchViewMenu() {
    return false;
  }
}
