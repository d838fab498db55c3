/*
 * Wraps the enterprise_sub_menu_fragment_activity layout in an object that holds typed references
 * to its views, so callers reach them without repeated lookups. Both inflate overloads build the
 * view tree and hand its root to bind. bind finds each required child by id, casts the root to
 * ConstraintLayout and builds the nested toolbar binding. The first id with no view aborts with a
 * NullPointerException naming that id. The constructor is private, so bind is the only way to get
 * an instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.github.clans.fab.FloatingActionMenu;

public final class EnterpriseSubMenuFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final ImageView ivGroupCoverImage;

  /**
   * The same object as the root, since bind assigns the cast root view here instead of looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrameLayout mainContent;

  /**
   * A nested binding over the view with id toolbar, built by ToolbarSubTitleBinding.bind, not a
   * plain view.
   */
  @NonNull
  public final ToolbarSubTitleBinding toolbar;

  private EnterpriseSubMenuFragmentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FloatingActionMenu floatingActionMenu,
      @NonNull ImageView ivGroupCoverImage, @NonNull ConstraintLayout mainContainer,
      @NonNull FrameLayout mainContent, @NonNull ToolbarSubTitleBinding toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.floatingActionMenu = floatingActionMenu;
    this.ivGroupCoverImage = ivGroupCoverImage;
    this.mainContainer = mainContainer;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseSubMenuFragmentActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseSubMenuFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching is done by hand below, so attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.enterprise_sub_menu_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseSubMenuFragmentActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run in a fixed order, so when several views are absent the exception names the first
    // one; with both content_frame and toolbar missing, content_frame is reported.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.floating_action_menu;
      FloatingActionMenu floatingActionMenu = rootView.findViewById(id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.ivGroupCoverImage;
      ImageView ivGroupCoverImage = rootView.findViewById(id);
      if (ivGroupCoverImage == null) {
        break missingId;
      }

      // No lookup is needed here. The root itself must be a ConstraintLayout, or this cast throws
      // ClassCastException before mainContent and toolbar are checked.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.mainContent;
      FrameLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so the nested bind never receives null.
      ToolbarSubTitleBinding binding_toolbar = ToolbarSubTitleBinding.bind(toolbar);

      return new EnterpriseSubMenuFragmentActivityBinding((ConstraintLayout) rootView, contentFrame,
          floatingActionMenu, ivGroupCoverImage, mainContainer, mainContent, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
