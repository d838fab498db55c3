/*
 * Binds the stream_enterprise_checklist resource, a LinearLayout holding a RecyclerView and a help
 * text view. The inflate overloads inflate it and hand the root to bind. bind finds rv_checklist
 * and then tv_help, and throws a NullPointerException naming the first one that is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class StreamEnterpriseChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view is exposed without an adapter or layout manager, so the caller must configure
   * both before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvChecklist;

  @NonNull
  public final TextView tvHelp;

  private StreamEnterpriseChecklistBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChecklist, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.rvChecklist = rvChecklist;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamEnterpriseChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamEnterpriseChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_enterprise_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamEnterpriseChecklistBinding bind(@NonNull View rootView) {
    // id carries the last ID tried, so that a break can report it in the message.
    int id;
    missingId: {
      id = R.id.rv_checklist;
      RecyclerView rvChecklist = rootView.findViewById(id);
      if (rvChecklist == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found. A root of another
      // type throws ClassCastException at that point.
      return new StreamEnterpriseChecklistBinding((LinearLayout) rootView, rvChecklist, tvHelp);
    }
    // The message uses the resource name rather than the raw integer, which keeps the failure
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
