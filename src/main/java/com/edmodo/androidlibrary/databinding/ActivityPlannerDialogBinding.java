/*
 * Holds typed references to the views of the activity_planner_dialog layout, so callers read
 * fields instead of calling findViewById themselves. Either inflate overload builds the view tree
 * and hands it to bind. bind looks up each required child by id and calls the private constructor
 * only when every lookup succeeds. A missing child stops the lookups with a NullPointerException
 * that names its id. The root must be a RelativeLayout, and that same object is both getRoot() and
 * dialogContainer.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityPlannerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is not looked up by id: bind assigns the cast root here, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RadioGroup radioGroupDialog;

  @NonNull
  public final TextView textViewTitle;

  private ActivityPlannerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogContainer, @NonNull ProgressBar loadingIndicator,
      @NonNull RadioGroup radioGroupDialog, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.loadingIndicator = loadingIndicator;
    this.radioGroupDialog = radioGroupDialog;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so a given parent is used only to build the
   * root's layout params. The view is then added by hand when attachToParent is true, and that
   * branch needs a non-null parent.
   */
  @NonNull
  public static ActivityPlannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_planner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlannerDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each check breaks out of this block while id still holds the failed lookup, so only the
    // first missing view is reported.
    missingId: {
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.radio_group_dialog;
      RadioGroup radioGroupDialog = rootView.findViewById(id);
      if (radioGroupDialog == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ActivityPlannerDialogBinding((RelativeLayout) rootView, dialogContainer, loadingIndicator, radioGroupDialog, textViewTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
