/*
 * Binds the poll_result_fragment layout: a FrameLayout root containing a mask view, a header, a
 * result container, a TabLayout, a vote-count TextView, a drag-sign view and a
 * FlexibleSwipeableViewPager. Both inflate overloads end in bind, which runs six findViewById
 * lookups in a fixed order and reuses the root itself as layoutPollResultRoot. The first lookup
 * that returns null ends the labeled block and produces a NullPointerException naming that id. A
 * holder is built only after every lookup succeeds, so all its public fields are non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class PollResultFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View containerMask;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPollResultContainer;

  @NonNull
  public final FrameLayout layoutPollResultRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvVotesCount;

  @NonNull
  public final View viewDragSign;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  private PollResultFragmentBinding(@NonNull FrameLayout rootView, @NonNull View containerMask,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutPollResultContainer,
      @NonNull FrameLayout layoutPollResultRoot, @NonNull TabLayout tabLayout,
      @NonNull TextView tvVotesCount, @NonNull View viewDragSign,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.containerMask = containerMask;
    this.layoutHeader = layoutHeader;
    this.layoutPollResultContainer = layoutPollResultContainer;
    this.layoutPollResultRoot = layoutPollResultRoot;
    this.tabLayout = tabLayout;
    this.tvVotesCount = tvVotesCount;
    this.viewDragSign = viewDragSign;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches, and attachToParent true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.poll_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollResultFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Lookups stop at the first missing view, so a layout lacking several of these ids reports
      // only the earliest in this sequence.
      id = R.id.container_mask;
      View containerMask = rootView.findViewById(id);
      if (containerMask == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_poll_result_container;
      LinearLayout layoutPollResultContainer = rootView.findViewById(id);
      if (layoutPollResultContainer == null) {
        break missingId;
      }

      // No lookup and no id change here: the root is reused, so this step can fail only through
      // the FrameLayout cast.
      FrameLayout layoutPollResultRoot = (FrameLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_votes_count;
      TextView tvVotesCount = rootView.findViewById(id);
      if (tvVotesCount == null) {
        break missingId;
      }

      // Unlike the other snake_case ids, this id's resource entry is camelCase, and the layout
      // must declare it under exactly that name.
      id = R.id.viewDragSign;
      View viewDragSign = rootView.findViewById(id);
      if (viewDragSign == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FlexibleSwipeableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast repeats the one made for layoutPollResultRoot, so both fields hold the same
      // FrameLayout.
      return new PollResultFragmentBinding((FrameLayout) rootView, containerMask, layoutHeader,
          layoutPollResultContainer, layoutPollResultRoot, tabLayout, tvVotesCount, viewDragSign,
          viewPager);
    }
    // Example: if the first three lookups succeed and tab_layout is missing, id holds
    // R.id.tab_layout when the block is left, and the message names tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
