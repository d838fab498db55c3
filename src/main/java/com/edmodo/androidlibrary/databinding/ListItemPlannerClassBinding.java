/*
 * Inflates or wraps the list_item_planner_class layout and exposes its root ConstraintLayout, two
 * image views and two text views as final fields. Both inflate overloads end in bind, which looks
 * up each child by ID in a fixed order. When every child is found, bind builds the holder through
 * the private constructor; otherwise it throws, naming the first ID it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemPlannerClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewEditClass;

  @NonNull
  public final ImageView imageViewGroup;

  @NonNull
  public final TextView textViewClassCreator;

  @NonNull
  public final TextView textViewClassName;

  private ListItemPlannerClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewEditClass, @NonNull ImageView imageViewGroup,
      @NonNull TextView textViewClassCreator, @NonNull TextView textViewClassName) {
    this.rootView = rootView;
    this.imageViewEditClass = imageViewEditClass;
    this.imageViewGroup = imageViewGroup;
    this.textViewClassCreator = textViewClassCreator;
    this.textViewClassName = textViewClassName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlannerClassBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params derived from a parent;
    // attachToParent is false, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlannerClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from it while still
    // returning the inflated root rather than the parent. The attach is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_planner_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlannerClassBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup, so a break leaves it holding exactly the ID that failed.
    // For example, a tree without image_view_group passes the first check, breaks at the second,
    // and the message names image_view_group.
    missingId: {
      id = R.id.image_view_edit_class;
      ImageView imageViewEditClass = rootView.findViewById(id);
      if (imageViewEditClass == null) {
        break missingId;
      }

      id = R.id.image_view_group;
      ImageView imageViewGroup = rootView.findViewById(id);
      if (imageViewGroup == null) {
        break missingId;
      }

      id = R.id.textViewClassCreator;
      TextView textViewClassCreator = rootView.findViewById(id);
      if (textViewClassCreator == null) {
        break missingId;
      }

      id = R.id.text_view_class_name;
      TextView textViewClassName = rootView.findViewById(id);
      if (textViewClassName == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; another root type throws
      // ClassCastException here even when all four children exist.
      return new ListItemPlannerClassBinding((ConstraintLayout) rootView, imageViewEditClass,
          imageViewGroup, textViewClassCreator, textViewClassName);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
