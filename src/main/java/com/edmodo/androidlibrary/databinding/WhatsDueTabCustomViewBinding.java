/*
 * Binds the whats_due_tab_custom_view layout, a LinearLayout with a count text view and a tab
 * title text view. Either inflate overload ends in bind on the newly inflated root. bind finds
 * both text views by id, casts the root, and throws naming the first id not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class WhatsDueTabCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTabTitle;

  private WhatsDueTabCustomViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsDueTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without a parent, so placing it in a container is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsDueTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attachToParent alone decides whether
    // addView runs.
    View root = inflater.inflate(R.layout.whats_due_tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsDueTabCustomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Because of the LinearLayout cast, bind rejects a root of any other type with
      // ClassCastException.
      return new WhatsDueTabCustomViewBinding((LinearLayout) rootView, tvCount, tvTabTitle);
    }
    // Here id is R.id.tv_count or R.id.tvTabTitle, whichever was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
