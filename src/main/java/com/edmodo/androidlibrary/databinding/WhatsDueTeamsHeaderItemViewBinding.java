/*
 * Binds the whats_due_teams_header_item_view layout, a LinearLayout holding the text views
 * tvTeamsNew and tvTeamsNewFlag. inflate creates the root, adds it to the parent only when asked,
 * and passes it to bind. bind looks up both views by id in order, casts the root, and throws with
 * the resource name of the first missing id.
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

public final class WhatsDueTeamsHeaderItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTeamsNew;

  @NonNull
  public final TextView tvTeamsNewFlag;

  private WhatsDueTeamsHeaderItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTeamsNew, @NonNull TextView tvTeamsNewFlag) {
    this.rootView = rootView;
    this.tvTeamsNew = tvTeamsNew;
    this.tvTeamsNewFlag = tvTeamsNewFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsDueTeamsHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsDueTeamsHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. If attachToParent is true, addView below places it as the
    // last child of parent.
    View root = inflater.inflate(R.layout.whats_due_teams_header_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsDueTeamsHeaderItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tvTeamsNew is missing, tvTeamsNewFlag is never looked up and the error names
      // tvTeamsNew.
      id = R.id.tvTeamsNew;
      TextView tvTeamsNew = rootView.findViewById(id);
      if (tvTeamsNew == null) {
        break missingId;
      }

      id = R.id.tvTeamsNewFlag;
      TextView tvTeamsNewFlag = rootView.findViewById(id);
      if (tvTeamsNewFlag == null) {
        break missingId;
      }

      return new WhatsDueTeamsHeaderItemViewBinding((LinearLayout) rootView, tvTeamsNew,
          tvTeamsNewFlag);
    }
    // getResourceName gives the full resource name for id, so the exception names the missing
    // child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
