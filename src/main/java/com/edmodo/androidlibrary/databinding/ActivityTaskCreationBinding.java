/*
 * Exposes the seventeen required child views of the activity_task_creation layout under a
 * RelativeLayout root. They include two text inputs, two image buttons, an image view and seven
 * text views. inflate creates the view tree, and bind searches for each id in the same order the
 * fields are declared. bind calls the private constructor only when every view is found and of its
 * declared class. The first missing id ends binding with a NullPointerException naming it, so an
 * instance always has every field set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoEditText;

public final class ActivityTaskCreationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtonLayout;

  @NonNull
  public final ImageButton buttonAddMediaAttachment;

  @NonNull
  public final ImageButton buttonAddNonMediaAttachment;

  /**
   * Declared with the app's EdmodoEditText type, so the view under edit_text_notes must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final EdmodoEditText editTextNotes;

  /**
   * A standard EditText field, so any EditText subclass placed under this id also fits.
   */
  @NonNull
  public final EditText editTextTaskTitle;

  @NonNull
  public final FrameLayout frameLayoutNote;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final LinearLayout notesContainer;

  /**
   * Found by id rather than taken from the root, so it is a descendant distinct from getRoot()
   * unless the root itself carries this id.
   */
  @NonNull
  public final RelativeLayout taskCreationContainer;

  @NonNull
  public final TextView textViewCategory;

  @NonNull
  public final TextView textViewClass;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewDueTime;

  @NonNull
  public final TextView textViewNoteContent;

  @NonNull
  public final TextView textViewNotes;

  @NonNull
  public final TextView textViewSave;

  /**
   * Typed as View, so this lookup can fail only when the view is absent, never on its class.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityTaskCreationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomButtonLayout,
      @NonNull ImageButton buttonAddMediaAttachment,
      @NonNull ImageButton buttonAddNonMediaAttachment,
      @NonNull EdmodoEditText editTextNotes, @NonNull EditText editTextTaskTitle,
      @NonNull FrameLayout frameLayoutNote, @NonNull ImageView imageViewClose,
      @NonNull LinearLayout notesContainer,
      @NonNull RelativeLayout taskCreationContainer,
      @NonNull TextView textViewCategory, @NonNull TextView textViewClass,
      @NonNull TextView textViewDueDate, @NonNull TextView textViewDueTime,
      @NonNull TextView textViewNoteContent, @NonNull TextView textViewNotes,
      @NonNull TextView textViewSave, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.buttonAddMediaAttachment = buttonAddMediaAttachment;
    this.buttonAddNonMediaAttachment = buttonAddNonMediaAttachment;
    this.editTextNotes = editTextNotes;
    this.editTextTaskTitle = editTextTaskTitle;
    this.frameLayoutNote = frameLayoutNote;
    this.imageViewClose = imageViewClose;
    this.notesContainer = notesContainer;
    this.taskCreationContainer = taskCreationContainer;
    this.textViewCategory = textViewCategory;
    this.textViewClass = textViewClass;
    this.textViewDueDate = textViewDueDate;
    this.textViewDueTime = textViewDueTime;
    this.textViewNoteContent = textViewNoteContent;
    this.textViewNotes = textViewNotes;
    this.textViewSave = textViewSave;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params written on the XML root are not applied, and the view is
   * left unattached for the caller to place.
   */
  @NonNull
  public static ActivityTaskCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCreationBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // All seventeen lookups share one exit: each failure breaks here while id names the view just
    // searched. So the order below decides which id is reported when several are missing.
    missingId: {
      // These ids mix camelCase (bottomButtonLayout, frameLayoutNote, viewDivider) with snake_case
      // names, and each R.id constant must match the layout's spelling exactly.
      id = R.id.bottomButtonLayout;
      RelativeLayout bottomButtonLayout = rootView.findViewById(id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.button_add_media_attachment;
      ImageButton buttonAddMediaAttachment = rootView.findViewById(id);
      if (buttonAddMediaAttachment == null) {
        break missingId;
      }

      id = R.id.button_add_non_media_attachment;
      ImageButton buttonAddNonMediaAttachment = rootView.findViewById(id);
      if (buttonAddNonMediaAttachment == null) {
        break missingId;
      }

      id = R.id.edit_text_notes;
      EdmodoEditText editTextNotes = rootView.findViewById(id);
      if (editTextNotes == null) {
        break missingId;
      }

      id = R.id.edit_text_task_title;
      EditText editTextTaskTitle = rootView.findViewById(id);
      if (editTextTaskTitle == null) {
        break missingId;
      }

      id = R.id.frameLayoutNote;
      FrameLayout frameLayoutNote = rootView.findViewById(id);
      if (frameLayoutNote == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.notes_container;
      LinearLayout notesContainer = rootView.findViewById(id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.task_creation_container;
      RelativeLayout taskCreationContainer = rootView.findViewById(id);
      if (taskCreationContainer == null) {
        break missingId;
      }

      id = R.id.text_view_category;
      TextView textViewCategory = rootView.findViewById(id);
      if (textViewCategory == null) {
        break missingId;
      }

      id = R.id.text_view_class;
      TextView textViewClass = rootView.findViewById(id);
      if (textViewClass == null) {
        break missingId;
      }

      id = R.id.text_view_due_date;
      TextView textViewDueDate = rootView.findViewById(id);
      if (textViewDueDate == null) {
        break missingId;
      }

      // If both text_view_due_time and text_view_save are absent, the break happens here first.
      // The message then ends with id/text_view_due_time, and text_view_save is never checked.
      id = R.id.text_view_due_time;
      TextView textViewDueTime = rootView.findViewById(id);
      if (textViewDueTime == null) {
        break missingId;
      }

      id = R.id.text_view_note_content;
      TextView textViewNoteContent = rootView.findViewById(id);
      if (textViewNoteContent == null) {
        break missingId;
      }

      id = R.id.text_view_notes;
      TextView textViewNotes = rootView.findViewById(id);
      if (textViewNotes == null) {
        break missingId;
      }

      id = R.id.text_view_save;
      TextView textViewSave = rootView.findViewById(id);
      if (textViewSave == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Seven of them share the TextView
      // type, so swapping two would still compile yet bind the wrong views.
      return new ActivityTaskCreationBinding((RelativeLayout) rootView, bottomButtonLayout,
          buttonAddMediaAttachment, buttonAddNonMediaAttachment, editTextNotes, editTextTaskTitle,
          frameLayoutNote, imageViewClose, notesContainer, taskCreationContainer, textViewCategory,
          textViewClass, textViewDueDate, textViewDueTime, textViewNoteContent, textViewNotes,
          textViewSave, viewDivider);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not know,
    // and that exception would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
