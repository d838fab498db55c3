/*
 * Holds typed references to the views of the group detail layout: a FrameLayout root with app bar,
 * tabs, view pager, loading, error and upload views. Both inflate overloads inflate the layout and
 * pass the root to bind. bind resolves twenty child views by ID, reuses the root as the container
 * field, and passes all of them to the private constructor. Any ID that does not resolve ends bind
 * with an exception, so every field of a returned binding is non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CallbackOnAddTabLayout;
import com.edmodo.app.widget.ContentCountView;
import com.edmodo.app.widget.NewContentCountView;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * The same object as container; bind passes the root for both, so the two fields differ only in
   * name.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ContentCountView countViewGroupUpcoming;

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final ImageView imageViewGroupPicture;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final NewContentCountView newCountViewGroupUpcoming;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final ProgressBar progressBarUploading;

  @NonNull
  public final CallbackOnAddTabLayout tabLayout;

  @NonNull
  public final TextView textViewGroupDescription;

  @NonNull
  public final TextView textViewGroupName;

  @NonNull
  public final TextView textViewGroupSubjectGrade;

  @NonNull
  public final TextView textViewGroupTitle;

  @NonNull
  public final TextView textviewNetworkErrorMsg;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewGroupColor;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  /**
   * Private, so bindings come only from bind, which null-checks each argument before calling it;
   * the constructor only stores them.
   */
  private ActivityGroupDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button buttonRetry,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FrameLayout container,
      @NonNull ContentCountView countViewGroupUpcoming,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull ImageView imageViewGroupPicture,
      @NonNull FrameLayout loadingView, @NonNull LinearLayout networkError,
      @NonNull NewContentCountView newCountViewGroupUpcoming, @NonNull LinearLayout normalView,
      @NonNull ProgressBar progressBarUploading, @NonNull CallbackOnAddTabLayout tabLayout,
      @NonNull TextView textViewGroupDescription, @NonNull TextView textViewGroupName,
      @NonNull TextView textViewGroupSubjectGrade, @NonNull TextView textViewGroupTitle,
      @NonNull TextView textviewNetworkErrorMsg, @NonNull Toolbar toolbar,
      @NonNull View viewGroupColor, @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonRetry = buttonRetry;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.countViewGroupUpcoming = countViewGroupUpcoming;
    this.floatingActionMenu = floatingActionMenu;
    this.imageViewGroupPicture = imageViewGroupPicture;
    this.loadingView = loadingView;
    this.networkError = networkError;
    this.newCountViewGroupUpcoming = newCountViewGroupUpcoming;
    this.normalView = normalView;
    this.progressBarUploading = progressBarUploading;
    this.tabLayout = tabLayout;
    this.textViewGroupDescription = textViewGroupDescription;
    this.textViewGroupName = textViewGroupName;
    this.textViewGroupSubjectGrade = textViewGroupSubjectGrade;
    this.textViewGroupTitle = textViewGroupTitle;
    this.textviewNetworkErrorMsg = textviewNetworkErrorMsg;
    this.toolbar = toolbar;
    this.viewGroupColor = viewGroupColor;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root that bind received, which is also the container field, narrowed to
   * FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's XML layout params are not resolved against one and nothing
   * is attached.
   */
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is done by addView so
    // that bind receives the layout root, which inflating with attachment would not return.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    // parent must be non-null when attachToParent is true; the root is added before bind, so it
    // stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the failed
    // lookup.
    int id;
    // A null lookup breaks out here; only when all twenty lookups succeed is the return inside
    // reached.
    missingId: {
      // Lookups run in fixed order and stop at the first miss, so only the earliest missing view
      // is named even if several are absent.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_retry;
      Button buttonRetry = rootView.findViewById(id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The container is the root itself, found without an ID, so it has no null check and leaves
      // id unchanged. A root that is not a FrameLayout fails here with ClassCastException rather
      // than taking the missing-ID path.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.count_view_group_upcoming;
      // The result type is inferred from the variable, so a view with this ID but a class other
      // than ContentCountView throws ClassCastException instead of reaching the missing-ID branch.
      ContentCountView countViewGroupUpcoming = rootView.findViewById(id);
      if (countViewGroupUpcoming == null) {
        break missingId;
      }

      id = R.id.floating_action_menu;
      FloatingActionMenu floatingActionMenu = rootView.findViewById(id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.image_view_group_picture;
      ImageView imageViewGroupPicture = rootView.findViewById(id);
      if (imageViewGroupPicture == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.network_error;
      LinearLayout networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }

      // Example: if every earlier view is present but this one is missing, id holds
      // R.id.new_count_view_group_upcoming when control breaks out. The message names
      // new_count_view_group_upcoming, and normal_view and the later IDs are never looked up.
      id = R.id.new_count_view_group_upcoming;
      NewContentCountView newCountViewGroupUpcoming = rootView.findViewById(id);
      if (newCountViewGroupUpcoming == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.progress_bar_uploading;
      ProgressBar progressBarUploading = rootView.findViewById(id);
      if (progressBarUploading == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CallbackOnAddTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_view_group_description;
      TextView textViewGroupDescription = rootView.findViewById(id);
      if (textViewGroupDescription == null) {
        break missingId;
      }

      id = R.id.text_view_group_name;
      TextView textViewGroupName = rootView.findViewById(id);
      if (textViewGroupName == null) {
        break missingId;
      }

      id = R.id.text_view_group_subject_grade;
      TextView textViewGroupSubjectGrade = rootView.findViewById(id);
      if (textViewGroupSubjectGrade == null) {
        break missingId;
      }

      id = R.id.text_view_group_title;
      TextView textViewGroupTitle = rootView.findViewById(id);
      if (textViewGroupTitle == null) {
        break missingId;
      }

      id = R.id.textview_network_error_msg;
      TextView textviewNetworkErrorMsg = rootView.findViewById(id);
      if (textviewNetworkErrorMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_group_color;
      // Any class of view satisfies this lookup since the variable is plain View; only absence
      // fails it.
      View viewGroupColor = rootView.findViewById(id);
      if (viewGroupColor == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FlexibleSwipeableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Every child has been found and the root was already cast to FrameLayout for container, so
      // this second cast of the same object cannot fail.
      return new ActivityGroupDetailBinding((FrameLayout) rootView, appBarLayout, buttonRetry,
          collapsingToolbarLayout, container, countViewGroupUpcoming, floatingActionMenu,
          imageViewGroupPicture, loadingView, networkError, newCountViewGroupUpcoming, normalView,
          progressBarUploading, tabLayout, textViewGroupDescription, textViewGroupName,
          textViewGroupSubjectGrade, textViewGroupTitle, textviewNetworkErrorMsg, toolbar,
          viewGroupColor, viewPager);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind and any inflate overload that called it; no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
