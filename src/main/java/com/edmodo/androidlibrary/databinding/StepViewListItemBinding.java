/*
 * Binds the step_view_list_item resource, a ConstraintLayout with two text views and two line
 * views. The inflate overloads inflate it and call bind. bind looks up tvIndicator, tvOrder,
 * vEndLine and vStartLine in that order and builds the binding only when all four are present. If
 * one is missing, it throws a NullPointerException carrying that view's resource name.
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

public final class StepViewListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final View vEndLine;

  @NonNull
  public final View vStartLine;

  private StepViewListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndicator, @NonNull TextView tvOrder, @NonNull View vEndLine,
      @NonNull View vStartLine) {
    this.rootView = rootView;
    this.tvIndicator = tvIndicator;
    this.tvOrder = tvOrder;
    this.vEndLine = vEndLine;
    this.vStartLine = vStartLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepViewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepViewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_view_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepViewListItemBinding bind(@NonNull View rootView) {
    // id is kept outside the labelled block so that the code after a break can still read which
    // lookup failed.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported when more than one view is missing.
      // For example, if tvOrder and vStartLine are both absent, the message names tvOrder.
      id = R.id.tvIndicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.vEndLine;
      View vEndLine = rootView.findViewById(id);
      if (vEndLine == null) {
        break missingId;
      }

      id = R.id.vStartLine;
      View vStartLine = rootView.findViewById(id);
      if (vStartLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only at the end. A root of the wrong type gets past
      // every lookup and then fails here with ClassCastException.
      return new StepViewListItemBinding((ConstraintLayout) rootView, tvIndicator, tvOrder,
          vEndLine, vStartLine);
    }
    // getResourceName supplies the readable name that is used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
