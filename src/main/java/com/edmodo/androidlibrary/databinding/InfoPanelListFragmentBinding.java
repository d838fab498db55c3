/*
 * Binds the info_panel_list_fragment layout to typed fields. These are a LinearLayout root with a
 * RecyclerView, a FrameLayout section container and a ChatInfoCollapsingSectionHeader. Both
 * inflate overloads inflate the layout without attaching it, attach it themselves when asked, and
 * pass the root to bind. bind checks the three children in field order. It either builds the
 * binding with all of them or throws a NullPointerException naming the first id not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.ChatInfoCollapsingSectionHeader;

public final class InfoPanelListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout sectionContainer;

  @NonNull
  public final ChatInfoCollapsingSectionHeader sectionHeader;

  private InfoPanelListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout sectionContainer,
      @NonNull ChatInfoCollapsingSectionHeader sectionHeader) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sectionContainer = sectionContainer;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPanelListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. A given
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.info_panel_list_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // Checks run recyclerView, section_container, section_header. If the container and header are
    // both absent, section_container is the id reported.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_container;
      FrameLayout sectionContainer = rootView.findViewById(id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.section_header;
      // The variable's type fixes the cast, so a view of another class under section_header throws
      // a ClassCastException rather than breaking out.
      ChatInfoCollapsingSectionHeader sectionHeader = rootView.findViewById(id);
      if (sectionHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new InfoPanelListFragmentBinding((LinearLayout) rootView, recyclerView,
          sectionContainer, sectionHeader);
    }
    // Only a break reaches this line; id then holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
