/*
 * Binds a layout with a LinearLayout root and twenty-one child views: TextViews, LinearLayouts, a
 * FrameLayout, an ImageView, a NestedScrollView and one plain View. Both inflate methods end in
 * bind. bind resolves the twenty-one IDs one after another and builds the binding only if every
 * one is found. A missing ID stops the sequence at that point and raises a NullPointerException
 * that names it, so an existing binding never holds a null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class TeacherSlidingMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is declared as a TextView, so the view under admin_item_layout must be a TextView,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView adminItemLayout;

  @NonNull
  public final TextView appTextView;

  @NonNull
  public final FrameLayout flDrawerHashtagHeader;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layoutCalendarPlanner;

  @NonNull
  public final TextView libraryTextView;

  /**
   * This field is held as a plain View, so callers get only View methods, such as setVisibility,
   * without a cast.
   */
  @NonNull
  public final View line;

  /**
   * These three LinearLayouts are separate lookups. Because findViewById searches the whole tree,
   * each is found whether the three are nested or are siblings.
   */
  @NonNull
  public final LinearLayout llDrawerHashtagsContainer;

  @NonNull
  public final LinearLayout llDrawerMyHashtagsContainer;

  @NonNull
  public final LinearLayout llDrawerPopularHashtagsContainer;

  @NonNull
  public final TextView networkTextView;

  /**
   * This field uses the same ID, nsvDrawerContainer, as the student sliding-menu binding. Each
   * binding finds it only within its own root.
   */
  @NonNull
  public final NestedScrollView nsvDrawerContainer;

  @NonNull
  public final LinearLayout profileVerificationView;

  @NonNull
  public final TextView settingTextView;

  @NonNull
  public final TextView signOutView;

  @NonNull
  public final TextView supportTextView;

  @NonNull
  public final TextView textViewCalendarPlanner;

  @NonNull
  public final TextView textViewPlanner;

  @NonNull
  public final TextView textViewPlannerNewTag;

  @NonNull
  public final TextView tvDrawerHashtagsAll;

  @NonNull
  public final TextView tvDrawerPopularHashtagsTitle;

  /**
   * The argument order matches the field declarations and the call in bind. Many parameters share
   * the TextView type, so a swapped pair would still compile, and the two lists must be kept in
   * step.
   */
  private TeacherSlidingMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adminItemLayout, @NonNull TextView appTextView,
      @NonNull FrameLayout flDrawerHashtagHeader, @NonNull ImageView ivArrow,
      @NonNull LinearLayout layoutCalendarPlanner, @NonNull TextView libraryTextView,
      @NonNull View line, @NonNull LinearLayout llDrawerHashtagsContainer,
      @NonNull LinearLayout llDrawerMyHashtagsContainer,
      @NonNull LinearLayout llDrawerPopularHashtagsContainer, @NonNull TextView networkTextView,
      @NonNull NestedScrollView nsvDrawerContainer, @NonNull LinearLayout profileVerificationView,
      @NonNull TextView settingTextView, @NonNull TextView signOutView,
      @NonNull TextView supportTextView, @NonNull TextView textViewCalendarPlanner,
      @NonNull TextView textViewPlanner, @NonNull TextView textViewPlannerNewTag,
      @NonNull TextView tvDrawerHashtagsAll, @NonNull TextView tvDrawerPopularHashtagsTitle) {
    this.rootView = rootView;
    this.adminItemLayout = adminItemLayout;
    this.appTextView = appTextView;
    this.flDrawerHashtagHeader = flDrawerHashtagHeader;
    this.ivArrow = ivArrow;
    this.layoutCalendarPlanner = layoutCalendarPlanner;
    this.libraryTextView = libraryTextView;
    this.line = line;
    this.llDrawerHashtagsContainer = llDrawerHashtagsContainer;
    this.llDrawerMyHashtagsContainer = llDrawerMyHashtagsContainer;
    this.llDrawerPopularHashtagsContainer = llDrawerPopularHashtagsContainer;
    this.networkTextView = networkTextView;
    this.nsvDrawerContainer = nsvDrawerContainer;
    this.profileVerificationView = profileVerificationView;
    this.settingTextView = settingTextView;
    this.signOutView = signOutView;
    this.supportTextView = supportTextView;
    this.textViewCalendarPlanner = textViewCalendarPlanner;
    this.textViewPlanner = textViewPlanner;
    this.textViewPlannerNewTag = textViewPlannerNewTag;
    this.tvDrawerHashtagsAll = tvDrawerHashtagsAll;
    this.tvDrawerPopularHashtagsTitle = tvDrawerPopularHashtagsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherSlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherSlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the root itself. parent, when given, still supplies
    // layout params, and addView attaches the root afterwards. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.teacher_sliding_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherSlidingMenuFragmentBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being resolved, so the code after the block can name it.
    int id;
    missingId: {
      // The lookups follow the field order. The first missing one ends the block, so if
      // admin_item_layout and line are both absent, only admin_item_layout is reported.
      id = R.id.admin_item_layout;
      TextView adminItemLayout = rootView.findViewById(id);
      if (adminItemLayout == null) {
        break missingId;
      }

      id = R.id.app_text_view;
      TextView appTextView = rootView.findViewById(id);
      if (appTextView == null) {
        break missingId;
      }

      id = R.id.fl_drawer_hashtag_header;
      FrameLayout flDrawerHashtagHeader = rootView.findViewById(id);
      if (flDrawerHashtagHeader == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layoutCalendarPlanner;
      LinearLayout layoutCalendarPlanner = rootView.findViewById(id);
      if (layoutCalendarPlanner == null) {
        break missingId;
      }

      id = R.id.library_text_view;
      TextView libraryTextView = rootView.findViewById(id);
      if (libraryTextView == null) {
        break missingId;
      }

      // line is looked up as a plain View, so any view type under that ID passes.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_drawer_hashtags_container;
      LinearLayout llDrawerHashtagsContainer = rootView.findViewById(id);
      if (llDrawerHashtagsContainer == null) {
        break missingId;
      }

      id = R.id.ll_drawer_my_hashtags_container;
      LinearLayout llDrawerMyHashtagsContainer = rootView.findViewById(id);
      if (llDrawerMyHashtagsContainer == null) {
        break missingId;
      }

      id = R.id.ll_drawer_popular_hashtags_container;
      LinearLayout llDrawerPopularHashtagsContainer = rootView.findViewById(id);
      if (llDrawerPopularHashtagsContainer == null) {
        break missingId;
      }

      id = R.id.network_text_view;
      TextView networkTextView = rootView.findViewById(id);
      if (networkTextView == null) {
        break missingId;
      }

      // This lookup covers the scroll container itself. The views found before and after it may be
      // inside it, since the search covers all descendants of rootView.
      id = R.id.nsvDrawerContainer;
      NestedScrollView nsvDrawerContainer = rootView.findViewById(id);
      if (nsvDrawerContainer == null) {
        break missingId;
      }

      id = R.id.profile_verification_view;
      LinearLayout profileVerificationView = rootView.findViewById(id);
      if (profileVerificationView == null) {
        break missingId;
      }

      id = R.id.setting_text_view;
      TextView settingTextView = rootView.findViewById(id);
      if (settingTextView == null) {
        break missingId;
      }

      id = R.id.sign_out_view;
      TextView signOutView = rootView.findViewById(id);
      if (signOutView == null) {
        break missingId;
      }

      id = R.id.support_text_view;
      TextView supportTextView = rootView.findViewById(id);
      if (supportTextView == null) {
        break missingId;
      }

      // textViewCalendarPlanner and textViewPlannerNewTag have camelCase IDs, while
      // text_view_planner uses underscores. The field names take the same camelCase form either
      // way.
      id = R.id.textViewCalendarPlanner;
      TextView textViewCalendarPlanner = rootView.findViewById(id);
      if (textViewCalendarPlanner == null) {
        break missingId;
      }

      id = R.id.text_view_planner;
      TextView textViewPlanner = rootView.findViewById(id);
      if (textViewPlanner == null) {
        break missingId;
      }

      id = R.id.textViewPlannerNewTag;
      TextView textViewPlannerNewTag = rootView.findViewById(id);
      if (textViewPlannerNewTag == null) {
        break missingId;
      }

      id = R.id.tv_drawer_hashtags_all;
      TextView tvDrawerHashtagsAll = rootView.findViewById(id);
      if (tvDrawerHashtagsAll == null) {
        break missingId;
      }

      id = R.id.tv_drawer_popular_hashtags_title;
      TextView tvDrawerPopularHashtagsTitle = rootView.findViewById(id);
      if (tvDrawerPopularHashtagsTitle == null) {
        break missingId;
      }

      // This is reached only when all twenty-one lookups have succeeded. The LinearLayout cast
      // throws ClassCastException if the root has any other type.
      return new TeacherSlidingMenuFragmentBinding((LinearLayout) rootView, adminItemLayout,
          appTextView, flDrawerHashtagHeader, ivArrow, layoutCalendarPlanner, libraryTextView, line,
          llDrawerHashtagsContainer, llDrawerMyHashtagsContainer, llDrawerPopularHashtagsContainer,
          networkTextView, nsvDrawerContainer, profileVerificationView, settingTextView,
          signOutView, supportTextView, textViewCalendarPlanner, textViewPlanner,
          textViewPlannerNewTag, tvDrawerHashtagsAll, tvDrawerPopularHashtagsTitle);
    }
    // getResourceName turns the failed integer ID into its full resource name for the message.
    // That name can be matched directly against the ID in the layout file, where a number cannot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
