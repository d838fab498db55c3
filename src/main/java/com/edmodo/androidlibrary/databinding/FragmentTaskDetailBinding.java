/*
 * Binds the task-detail layout: a FrameLayout root holding a progress bar, a scrolling content
 * container, and a call-to-action container with its text. inflate builds
 * R.layout.fragment_task_detail without attaching during inflation, adds it to the parent on
 * request, then calls bind. bind resolves the four children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentTaskDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot with its FrameLayout type, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final NestedScrollView taskContentContainer;

  @NonNull
  public final LinearLayout taskCtaContainer;

  @NonNull
  public final TextView textViewTaskCta;

  private FragmentTaskDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull NestedScrollView taskContentContainer,
      @NonNull LinearLayout taskCtaContainer, @NonNull TextView textViewTaskCta) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.taskContentContainer = taskContentContainer;
    this.taskCtaContainer = taskCtaContainer;
    this.textViewTaskCta = textViewTaskCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds with no parent and no attachment. The root gets no container layout params until some
    // caller adds it elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_detail, parent, false);
    // Needs a non-null parent when true; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Labelled block: a break skips the return and lands on the throw, with id naming the failed
    // lookup.
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.task_content_container;
      // The generic findViewById casts on assignment. A view under task_content_container that is
      // not a NestedScrollView throws ClassCastException instead of reaching the null check.
      NestedScrollView taskContentContainer = rootView.findViewById(id);
      if (taskContentContainer == null) {
        break missingId;
      }

      id = R.id.task_cta_container;
      LinearLayout taskCtaContainer = rootView.findViewById(id);
      if (taskCtaContainer == null) {
        break missingId;
      }

      id = R.id.text_view_task_cta;
      TextView textViewTaskCta = rootView.findViewById(id);
      if (textViewTaskCta == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentTaskDetailBinding((FrameLayout) rootView, loadingIndicator,
          taskContentContainer, taskCtaContainer, textViewTaskCta);
    }
    // If only loading_indicator were absent, the message would end with its full resource name,
    // e.g. "...:id/loading_indicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
