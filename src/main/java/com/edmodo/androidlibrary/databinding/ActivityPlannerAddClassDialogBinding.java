/*
 * Gives typed access to the activity_planner_add_class_dialog layout, whose root is a
 * RelativeLayout rather than a LinearLayout. Its sixteen child views are ten ClassCircle views, a
 * name field, upper and lower LinearLayout containers and three text views for title, OK and
 * cancel. The inflate overloads build the tree and defer to bind, which looks up all sixteen in a
 * fixed order and throws on the first one missing, so a constructed holder never has a null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ClassCircle;

public final class ActivityPlannerAddClassDialogBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that class; getRoot returns it with the
   * same type, so callers reach RelativeLayout methods without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ten ClassCircle fields match the IDs circle_21 and circle_41 through circle_49 one to one;
   * bind requires every one, so a layout that lacks any of them cannot be bound.
   */
  @NonNull
  public final ClassCircle circle21;

  @NonNull
  public final ClassCircle circle41;

  @NonNull
  public final ClassCircle circle42;

  @NonNull
  public final ClassCircle circle43;

  @NonNull
  public final ClassCircle circle44;

  @NonNull
  public final ClassCircle circle45;

  @NonNull
  public final ClassCircle circle46;

  @NonNull
  public final ClassCircle circle47;

  @NonNull
  public final ClassCircle circle48;

  @NonNull
  public final ClassCircle circle49;

  @NonNull
  public final EditText editTextName;

  /**
   * Bound as plain LinearLayouts: bind checks only that upperColorContainer and
   * lowerColorContainer exist, not which views they contain.
   */
  @NonNull
  public final LinearLayout lowerColorContainer;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewOk;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final LinearLayout upperColorContainer;

  /**
   * Private, so the only way to obtain an instance is bind, which supplies all sixteen views from
   * one tree.
   */
  private ActivityPlannerAddClassDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassCircle circle21, @NonNull ClassCircle circle41, @NonNull ClassCircle circle42,
      @NonNull ClassCircle circle43, @NonNull ClassCircle circle44, @NonNull ClassCircle circle45,
      @NonNull ClassCircle circle46, @NonNull ClassCircle circle47, @NonNull ClassCircle circle48,
      @NonNull ClassCircle circle49, @NonNull EditText editTextName,
      @NonNull LinearLayout lowerColorContainer, @NonNull TextView textViewCancel,
      @NonNull TextView textViewOk, @NonNull TextView textViewTitle,
      @NonNull LinearLayout upperColorContainer) {
    this.rootView = rootView;
    this.circle21 = circle21;
    this.circle41 = circle41;
    this.circle42 = circle42;
    this.circle43 = circle43;
    this.circle44 = circle44;
    this.circle45 = circle45;
    this.circle46 = circle46;
    this.circle47 = circle47;
    this.circle48 = circle48;
    this.circle49 = circle49;
    this.editTextName = editTextName;
    this.lowerColorContainer = lowerColorContainer;
    this.textViewCancel = textViewCancel;
    this.textViewOk = textViewOk;
    this.textViewTitle = textViewTitle;
    this.upperColorContainer = upperColorContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller is responsible for placing
   * getRoot() into a window or container.
   */
  @NonNull
  public static ActivityPlannerAddClassDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlannerAddClassDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes the root's layout params; attaching
    // happens through addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_planner_add_class_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are tried in declaration order, circles first. For example, if circle_45 is absent, the
   * first five lookups succeed, id becomes R.id.circle_45, the sixth lookup returns null, and the
   * exception names circle_45 even if later views such as edit_text_name are also missing.
   */
  @NonNull
  public static ActivityPlannerAddClassDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle_21;
      ClassCircle circle21 = rootView.findViewById(id);
      if (circle21 == null) {
        break missingId;
      }

      id = R.id.circle_41;
      ClassCircle circle41 = rootView.findViewById(id);
      if (circle41 == null) {
        break missingId;
      }

      id = R.id.circle_42;
      ClassCircle circle42 = rootView.findViewById(id);
      if (circle42 == null) {
        break missingId;
      }

      id = R.id.circle_43;
      ClassCircle circle43 = rootView.findViewById(id);
      if (circle43 == null) {
        break missingId;
      }

      id = R.id.circle_44;
      ClassCircle circle44 = rootView.findViewById(id);
      if (circle44 == null) {
        break missingId;
      }

      id = R.id.circle_45;
      ClassCircle circle45 = rootView.findViewById(id);
      if (circle45 == null) {
        break missingId;
      }

      id = R.id.circle_46;
      ClassCircle circle46 = rootView.findViewById(id);
      if (circle46 == null) {
        break missingId;
      }

      id = R.id.circle_47;
      ClassCircle circle47 = rootView.findViewById(id);
      if (circle47 == null) {
        break missingId;
      }

      id = R.id.circle_48;
      ClassCircle circle48 = rootView.findViewById(id);
      if (circle48 == null) {
        break missingId;
      }

      id = R.id.circle_49;
      ClassCircle circle49 = rootView.findViewById(id);
      if (circle49 == null) {
        break missingId;
      }

      id = R.id.edit_text_name;
      EditText editTextName = rootView.findViewById(id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.lowerColorContainer;
      LinearLayout lowerColorContainer = rootView.findViewById(id);
      if (lowerColorContainer == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = rootView.findViewById(id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewOk;
      TextView textViewOk = rootView.findViewById(id);
      if (textViewOk == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.upperColorContainer;
      LinearLayout upperColorContainer = rootView.findViewById(id);
      if (upperColorContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a LinearLayout or any other root type fails here with
      // ClassCastException despite every lookup succeeding.
      return new ActivityPlannerAddClassDialogBinding((RelativeLayout) rootView, circle21, circle41,
          circle42, circle43, circle44, circle45, circle46, circle47, circle48, circle49,
          editTextName, lowerColorContainer, textViewCancel, textViewOk, textViewTitle,
          upperColorContainer);
    }
    // Converts the failing ID to its resource name so the error identifies which of the sixteen
    // required views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
