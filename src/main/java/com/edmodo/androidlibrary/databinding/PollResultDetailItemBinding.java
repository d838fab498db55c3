/*
 * Binds the poll_result_detail_item layout: a LinearLayout root with one ImageView and two
 * TextViews, found by the ids tv_image_view, tv_message_student and tv_name. The inflate overloads
 * build the view tree and pass it to bind, which checks the three lookups in order and stops at
 * the first miss with a NullPointerException. A holder is returned only when all three views
 * exist, so its public fields are never null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class PollResultDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tvImageView;

  @NonNull
  public final TextView tvMessageStudent;

  @NonNull
  public final TextView tvName;

  private PollResultDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvImageView, @NonNull TextView tvMessageStudent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvImageView = tvImageView;
    this.tvMessageStudent = tvMessageStudent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollResultDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollResultDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done by addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.poll_result_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollResultDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_image_view;
      // Lookups run in the order of the fields, so when several ids are missing only the earliest
      // one in this sequence is reported.
      ImageView tvImageView = rootView.findViewById(id);
      if (tvImageView == null) {
        break missingId;
      }

      id = R.id.tv_message_student;
      TextView tvMessageStudent = rootView.findViewById(id);
      if (tvMessageStudent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException here.
      return new PollResultDetailItemBinding((LinearLayout) rootView, tvImageView, tvMessageStudent,
          tvName);
    }
    // Example: if tv_image_view and tv_message_student are found but tv_name is not, id ends as
    // R.id.tv_name and the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
