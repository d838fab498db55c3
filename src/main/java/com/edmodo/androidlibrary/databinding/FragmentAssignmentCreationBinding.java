/*
 * Binds the fragment_assignment_creation layout, whose ScrollView root holds the title editor, a
 * rich-text indicator, attachment list, recipients, due date, schedule and lock-after-due
 * controls. inflate builds the layout and passes its root to bind. bind resolves sixteen ids in a
 * fixed order into one binding. Three of those ids are included divider views, which are wrapped
 * in nested GrayHorizontalDividerViewBinding objects, so callers get those bindings rather than
 * the raw views. If any id is missing, no binding is returned and a NullPointerException names the
 * first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextIndicator;

public final class FragmentAssignmentCreationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView attachmentsView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final LinearLayout layoutRichTextContainer;

  @NonNull
  public final LinearLayout lockAfterDueContainer;

  /**
   * Holds the nested binding made from the included divider view, not the view itself; the same
   * applies to richTextDivider and scheduleDivider.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding lockAfterDueDivider;

  @NonNull
  public final LinearLayout recipientsView;

  @NonNull
  public final GrayHorizontalDividerViewBinding richTextDivider;

  @NonNull
  public final RichTextIndicator richTextIndicator;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final GrayHorizontalDividerViewBinding scheduleDivider;

  @NonNull
  public final SwitchCompat switchLockAfterDue;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewNumberOfRecipients;

  @NonNull
  public final TextView textViewSchedule;

  private FragmentAssignmentCreationBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView attachmentsView, @NonNull ImageButton buttonClose,
      @NonNull LinearLayout dueDateContainer, @NonNull EditText editTextTitle,
      @NonNull LinearLayout layoutRichTextContainer, @NonNull LinearLayout lockAfterDueContainer,
      @NonNull GrayHorizontalDividerViewBinding lockAfterDueDivider,
      @NonNull LinearLayout recipientsView,
      @NonNull GrayHorizontalDividerViewBinding richTextDivider,
      @NonNull RichTextIndicator richTextIndicator, @NonNull LinearLayout scheduleContainer,
      @NonNull GrayHorizontalDividerViewBinding scheduleDivider,
      @NonNull SwitchCompat switchLockAfterDue, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewNumberOfRecipients, @NonNull TextView textViewSchedule) {
    this.rootView = rootView;
    this.attachmentsView = attachmentsView;
    this.buttonClose = buttonClose;
    this.dueDateContainer = dueDateContainer;
    this.editTextTitle = editTextTitle;
    this.layoutRichTextContainer = layoutRichTextContainer;
    this.lockAfterDueContainer = lockAfterDueContainer;
    this.lockAfterDueDivider = lockAfterDueDivider;
    this.recipientsView = recipientsView;
    this.richTextDivider = richTextDivider;
    this.richTextIndicator = richTextIndicator;
    this.scheduleContainer = scheduleContainer;
    this.scheduleDivider = scheduleDivider;
    this.switchLockAfterDue = switchLockAfterDue;
    this.textViewDueDate = textViewDueDate;
    this.textViewNumberOfRecipients = textViewNumberOfRecipients;
    this.textViewSchedule = textViewSchedule;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater only uses parent for layout params. The
    // explicit addView below does the attaching, and only when attachToParent is true; a null
    // parent in that case fails at addView.
    View root = inflater.inflate(R.layout.fragment_assignment_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentCreationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and id is set before each one, so when a break exits this
    // block id holds exactly the first missing view's id. The throw after the block turns it into
    // the message.
    missingId: {
      id = R.id.attachments_view;
      RecyclerView attachmentsView = rootView.findViewById(id);
      if (attachmentsView == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.due_date_container;
      LinearLayout dueDateContainer = rootView.findViewById(id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.edit_text_title;
      EditText editTextTitle = rootView.findViewById(id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.layout_rich_text_container;
      LinearLayout layoutRichTextContainer = rootView.findViewById(id);
      if (layoutRichTextContainer == null) {
        break missingId;
      }

      id = R.id.lock_after_due_container;
      LinearLayout lockAfterDueContainer = rootView.findViewById(id);
      if (lockAfterDueContainer == null) {
        break missingId;
      }

      id = R.id.lock_after_due_divider;
      View lockAfterDueDivider = rootView.findViewById(id);
      if (lockAfterDueDivider == null) {
        break missingId;
      }
      // The nested bind runs only after the null check has passed. If a later lookup then breaks,
      // the nested bindings already built are dropped along with everything else.
      GrayHorizontalDividerViewBinding binding_lockAfterDueDivider = GrayHorizontalDividerViewBinding.bind(lockAfterDueDivider);

      id = R.id.recipients_view;
      LinearLayout recipientsView = rootView.findViewById(id);
      if (recipientsView == null) {
        break missingId;
      }

      id = R.id.richTextDivider;
      View richTextDivider = rootView.findViewById(id);
      if (richTextDivider == null) {
        break missingId;
      }
      GrayHorizontalDividerViewBinding binding_richTextDivider = GrayHorizontalDividerViewBinding.bind(richTextDivider);

      // fragment_assignment_submission_op uses the same rich_text_indicator id. findViewById
      // searches only this root's subtree, so the two layouts never mix.
      id = R.id.rich_text_indicator;
      RichTextIndicator richTextIndicator = rootView.findViewById(id);
      if (richTextIndicator == null) {
        break missingId;
      }

      id = R.id.schedule_container;
      LinearLayout scheduleContainer = rootView.findViewById(id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.schedule_divider;
      View scheduleDivider = rootView.findViewById(id);
      if (scheduleDivider == null) {
        break missingId;
      }
      GrayHorizontalDividerViewBinding binding_scheduleDivider = GrayHorizontalDividerViewBinding.bind(scheduleDivider);

      id = R.id.switch_lock_after_due;
      SwitchCompat switchLockAfterDue = rootView.findViewById(id);
      if (switchLockAfterDue == null) {
        break missingId;
      }

      id = R.id.text_view_due_date;
      TextView textViewDueDate = rootView.findViewById(id);
      if (textViewDueDate == null) {
        break missingId;
      }

      id = R.id.text_view_number_of_recipients;
      TextView textViewNumberOfRecipients = rootView.findViewById(id);
      if (textViewNumberOfRecipients == null) {
        break missingId;
      }

      id = R.id.text_view_schedule;
      TextView textViewSchedule = rootView.findViewById(id);
      if (textViewSchedule == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the root to be a
      // ScrollView, or a ClassCastException is thrown.
      return new FragmentAssignmentCreationBinding((ScrollView) rootView, attachmentsView,
          buttonClose, dueDateContainer, editTextTitle, layoutRichTextContainer,
          lockAfterDueContainer, binding_lockAfterDueDivider, recipientsView,
          binding_richTextDivider, richTextIndicator, scheduleContainer, binding_scheduleDivider,
          switchLockAfterDue, textViewDueDate, textViewNumberOfRecipients, textViewSchedule);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the exact
    // layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
