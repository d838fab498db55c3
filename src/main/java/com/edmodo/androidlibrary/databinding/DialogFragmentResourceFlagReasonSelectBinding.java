/*
 * Binds layout dialog_fragment_resource_flag_reason_select, whose root is a NestedScrollView
 * holding a button, an action row, a RecyclerView and three TextViews. Either inflate overload
 * leads to bind, which finds all six children by ID and stores them as final fields. If one is
 * missing, bind throws naming the first absent ID. tv_read_guide also appears in the done layout's
 * binding, but each bind searches only the subtree of its own root, so the shared ID name does not
 * make the two clash.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DialogFragmentResourceFlagReasonSelectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvReadGuide;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentResourceFlagReasonSelectBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnNext, @NonNull LinearLayout llAction,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvReadGuide,
      @NonNull TextView tvReason, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llAction = llAction;
    this.recyclerView = recyclerView;
    this.tvReadGuide = tvReadGuide;
    this.tvReason = tvReason;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind always sees the NestedScrollView root;
    // attaching, if asked for, happens through parent.addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_resource_flag_reason_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break leaves id naming the missing view. The
    // order is btn_next, llAction, recycler_view, tv_read_guide, tvReason, tvTitle, and the
    // earliest absent one is the one reported.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_read_guide;
      TextView tvReadGuide = rootView.findViewById(id);
      if (tvReadGuide == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a layout with a different root type throws
      // ClassCastException here.
      return new DialogFragmentResourceFlagReasonSelectBinding((NestedScrollView) rootView, btnNext,
          llAction, recyclerView, tvReadGuide, tvReason, tvTitle);
    }
    // Reached only through a break; the full resource name of the missing ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
