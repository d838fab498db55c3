/*
 * Binds the teacher submission-detail layout into one object, so callers read typed fields instead
 * of searching the view tree. Both inflate overloads build
 * R.layout.fragment_submission_detail_teacher and pass the root to bind. bind looks up seven child
 * views by id in a fixed order. If one is absent, it throws a NullPointerException naming that id.
 * The constructor is private, so bind is the only way an instance is made, and each field it sets
 * is non-null once construction succeeds.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.assignment.AttachmentsLinearLayout;

public final class FragmentSubmissionDetailTeacherBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonGrade;

  @NonNull
  public final RelativeLayout gradeContainer;

  @NonNull
  public final AttachmentsLinearLayout submissionAttachments;

  @NonNull
  public final TextView textViewAssignmentTextResponse;

  @NonNull
  public final TextView textViewGrade;

  @NonNull
  public final TextView textViewGradeDate;

  @NonNull
  public final TextView textViewGradeTitle;

  private FragmentSubmissionDetailTeacherBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonGrade, @NonNull RelativeLayout gradeContainer,
      @NonNull AttachmentsLinearLayout submissionAttachments,
      @NonNull TextView textViewAssignmentTextResponse, @NonNull TextView textViewGrade,
      @NonNull TextView textViewGradeDate, @NonNull TextView textViewGradeTitle) {
    this.rootView = rootView;
    this.buttonGrade = buttonGrade;
    this.gradeContainer = gradeContainer;
    this.submissionAttachments = submissionAttachments;
    this.textViewAssignmentTextResponse = textViewAssignmentTextResponse;
    this.textViewGrade = textViewGrade;
    this.textViewGradeDate = textViewGradeDate;
    this.textViewGradeTitle = textViewGradeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout params for a container and the root
   * is left detached.
   */
  @NonNull
  public static FragmentSubmissionDetailTeacherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmissionDetailTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false here and done by hand below. Passing parent still lets the
    // inflater build layout params that match the parent's type.
    View root = inflater.inflate(R.layout.fragment_submission_detail_teacher, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmissionDetailTeacherBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Each break jumps to the code after the block, with id still holding the lookup that failed.
    // A full pass reaches the return and never runs the throw.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported.
      // If both grade_container and text_view_grade are absent, the message names grade_container.
      id = R.id.button_grade;
      // findViewById casts its result to the declared type. A view under this id that is not a
      // Button fails with ClassCastException rather than returning null.
      Button buttonGrade = rootView.findViewById(id);
      if (buttonGrade == null) {
        break missingId;
      }

      id = R.id.grade_container;
      RelativeLayout gradeContainer = rootView.findViewById(id);
      if (gradeContainer == null) {
        break missingId;
      }

      id = R.id.submission_attachments;
      AttachmentsLinearLayout submissionAttachments = rootView.findViewById(id);
      if (submissionAttachments == null) {
        break missingId;
      }

      id = R.id.text_view_assignment_text_response;
      TextView textViewAssignmentTextResponse = rootView.findViewById(id);
      if (textViewAssignmentTextResponse == null) {
        break missingId;
      }

      id = R.id.text_view_grade;
      TextView textViewGrade = rootView.findViewById(id);
      if (textViewGrade == null) {
        break missingId;
      }

      id = R.id.textViewGradeDate;
      TextView textViewGradeDate = rootView.findViewById(id);
      if (textViewGradeDate == null) {
        break missingId;
      }

      id = R.id.text_view_grade_title;
      TextView textViewGradeTitle = rootView.findViewById(id);
      if (textViewGradeTitle == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is the layout's FrameLayout root; any other root
      // type throws ClassCastException here.
      return new FragmentSubmissionDetailTeacherBinding((FrameLayout) rootView, buttonGrade,
          gradeContainer, submissionAttachments, textViewAssignmentTextResponse, textViewGrade,
          textViewGradeDate, textViewGradeTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like
    // "...:id/grade_container" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
