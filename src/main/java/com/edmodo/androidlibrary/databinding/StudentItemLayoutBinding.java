/*
 * Holds typed references to a ConstraintLayout root and four of its child views. Either inflate
 * method builds the tree and passes it to bind. bind looks up each child by ID and builds the
 * binding only when all four are found. Otherwise it throws a NullPointerException that names the
 * first missing ID, so a returned binding never has a null field.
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
import com.edmodo.app.widget.tint.TintableImageView;

public final class StudentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintableImageView imageViewFlag;

  @NonNull
  public final ImageView studentIcon;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final TextView textViewAddChild;

  private StudentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView imageViewFlag, @NonNull ImageView studentIcon,
      @NonNull TextView studentName, @NonNull TextView textViewAddChild) {
    this.rootView = rootView;
    this.imageViewFlag = imageViewFlag;
    this.studentIcon = studentIcon;
    this.studentName = studentName;
    this.textViewAddChild = textViewAddChild;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while attach stays false so
    // that the call returns the new root and not the parent. The addView below then attaches that
    // root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.student_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the ID that failed. The lookups
    // run in a fixed order: if student_icon and student_name are both absent, only student_icon is
    // reported.
    missingId: {
      id = R.id.imageViewFlag;
      TintableImageView imageViewFlag = rootView.findViewById(id);
      if (imageViewFlag == null) {
        break missingId;
      }

      id = R.id.student_icon;
      ImageView studentIcon = rootView.findViewById(id);
      if (studentIcon == null) {
        break missingId;
      }

      id = R.id.student_name;
      TextView studentName = rootView.findViewById(id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.text_view_add_child;
      TextView textViewAddChild = rootView.findViewById(id);
      if (textViewAddChild == null) {
        break missingId;
      }

      return new StudentItemLayoutBinding((ConstraintLayout) rootView, imageViewFlag, studentIcon,
          studentName, textViewAddChild);
    }
    // getResourceName turns the integer ID into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
