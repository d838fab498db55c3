/*
 * Binds the timeline assignment-detail layout: a FrameLayout root and one TextView under id
 * text_view_assignment_cta. inflate builds R.layout.fragment_timeline_assignment_detail and hands
 * the root to bind. bind checks its single lookup inline, returning the binding when the view is
 * found and otherwise throwing a NullPointerException with the id's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentTimelineAssignmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewAssignmentCta;

  private FragmentTimelineAssignmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textViewAssignmentCta) {
    this.rootView = rootView;
    this.textViewAssignmentCta = textViewAssignmentCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the optional attach below is the only place the root joins
    // the parent.
    View root = inflater.inflate(R.layout.fragment_timeline_assignment_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineAssignmentDetailBinding bind(@NonNull View rootView) {
    int id = R.id.text_view_assignment_cta;
    TextView textViewAssignmentCta = rootView.findViewById(id);
    if (textViewAssignmentCta == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException.
    return new FragmentTimelineAssignmentDetailBinding((FrameLayout) rootView, textViewAssignmentCta);
  }
}
