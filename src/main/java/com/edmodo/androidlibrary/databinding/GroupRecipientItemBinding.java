/*
 * Gives typed access to the views of the group_recipient_item layout. Either inflate overload
 * builds the view tree and passes it to bind. bind finds the check box, two text views and the
 * color view by id and keeps them, with the root, in final fields. If any lookup fails, bind
 * throws a NullPointerException that names the missing id, so a caller never gets a binding with a
 * null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupRecipientItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxSelected;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull
  public final RelativeLayout relativeLayoutRoot;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final View viewGroupColor;

  private GroupRecipientItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxSelected, @NonNull RelativeLayout relativeLayoutRoot,
      @NonNull TextView textViewDescription, @NonNull TextView textViewName,
      @NonNull View viewGroupColor) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.relativeLayoutRoot = relativeLayoutRoot;
    this.textViewDescription = textViewDescription;
    this.textViewName = textViewName;
    this.viewGroupColor = viewGroupColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout params from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params but leaves
    // attaching to the next step. When attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.group_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRecipientItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which the error below reports.
    int id;
    // Lookups run in the order written, and the first absent view ends the block. If both
    // text_view_name and view_group_color are missing, id still holds R.id.text_view_name on exit,
    // so only that name is reported.
    missingId: {
      id = R.id.check_box_selected;
      CheckBox checkBoxSelected = rootView.findViewById(id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the inflated root is not a RelativeLayout, and no
      // id lookup can catch that case.
      RelativeLayout relativeLayoutRoot = (RelativeLayout) rootView;

      id = R.id.text_view_description;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.view_group_color;
      View viewGroupColor = rootView.findViewById(id);
      if (viewGroupColor == null) {
        break missingId;
      }

      return new GroupRecipientItemBinding((RelativeLayout) rootView, checkBoxSelected,
          relativeLayoutRoot, textViewDescription, textViewName, viewGroupColor);
    }
    // getResourceName returns the full name with package and type, so the message ends with
    // something like package:id/view_group_color.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
