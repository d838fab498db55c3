/*
 * Binds the layout inflated from fragment_student_instruction_detail, whose NestedScrollView root
 * holds three required child views. inflate creates the root and passes it to bind, which returns
 * a complete instance or throws an exception that names the first absent ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CrashFixedTextView;

public final class FragmentStudentInstructionDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textviewAttachmentsTitle;

  @NonNull
  public final CrashFixedTextView textviewInstructions;

  @NonNull
  public final TextView textviewInstructionsTitle;

  /**
   * Private; only bind calls it, after all three lookups have succeeded.
   */
  private FragmentStudentInstructionDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView textviewAttachmentsTitle,
      @NonNull CrashFixedTextView textviewInstructions,
      @NonNull TextView textviewInstructionsTitle) {
    this.rootView = rootView;
    this.textviewAttachmentsTitle = textviewAttachmentsTitle;
    this.textviewInstructions = textviewInstructions;
    this.textviewInstructionsTitle = textviewInstructionsTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentInstructionDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes are not applied until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentInstructionDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies LayoutParams, and attaching below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_student_instruction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so if both textview_instructions and textview_instructions_title
   * are absent, the exception names textview_instructions.
   */
  @NonNull
  public static FragmentStudentInstructionDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.textview_attachments_title;
      TextView textviewAttachmentsTitle = rootView.findViewById(id);
      if (textviewAttachmentsTitle == null) {
        break missingId;
      }

      id = R.id.textview_instructions;
      CrashFixedTextView textviewInstructions = rootView.findViewById(id);
      if (textviewInstructions == null) {
        break missingId;
      }

      id = R.id.textview_instructions_title;
      TextView textviewInstructionsTitle = rootView.findViewById(id);
      if (textviewInstructionsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a NestedScrollView.
      return new FragmentStudentInstructionDetailBinding((NestedScrollView) rootView,
          textviewAttachmentsTitle, textviewInstructions, textviewInstructionsTitle);
    }
    // id still holds the last ID tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
