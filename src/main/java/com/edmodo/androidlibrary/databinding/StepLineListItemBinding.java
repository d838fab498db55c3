/*
 * Binds the step_line_list_item resource, a ConstraintLayout holding a text indicator and two
 * plain views. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * tvIndicatorHolder, vLine and vOrderHolder in that order. It returns a binding only when all
 * three exist, and otherwise throws a NullPointerException naming the first absent ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class StepLineListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndicatorHolder;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vOrderHolder;

  private StepLineListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndicatorHolder, @NonNull View vLine, @NonNull View vOrderHolder) {
    this.rootView = rootView;
    this.tvIndicatorHolder = tvIndicatorHolder;
    this.vLine = vLine;
    this.vOrderHolder = vOrderHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepLineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_line_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepLineListItemBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being looked up. After a break it still holds the failing ID,
    // which the error message then uses.
    int id;
    missingId: {
      id = R.id.tvIndicatorHolder;
      TextView tvIndicatorHolder = rootView.findViewById(id);
      if (tvIndicatorHolder == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vOrderHolder;
      View vOrderHolder = rootView.findViewById(id);
      if (vOrderHolder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A root of another
      // type therefore throws ClassCastException only once all lookups have succeeded.
      return new StepLineListItemBinding((ConstraintLayout) rootView, tvIndicatorHolder, vLine,
          vOrderHolder);
    }
    // This turns the integer ID into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
