/*
 * Gives typed access to the seventeen views of a progress widget layout so callers use fields
 * instead of repeated id lookups. The layout has three ConstraintLayout sections, a ProgressBar, a
 * RecyclerView, and several text and image views. inflate places the layout's views straight into
 * a parent the caller supplies, then passes that same parent to bind. bind looks up each required
 * id in a fixed order. It builds the binding only when every lookup succeeds, and otherwise throws
 * an error that names the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

/**
 * Instances are immutable once built. Every field is final and assigned once in the private
 * constructor, so the only way to get one is through bind, directly or via inflate.
 */
public final class WidgetLayoutExpandProgressBinding implements ViewBinding {
  /**
   * Holds the view that bind searched. When the binding comes from inflate, this is the caller's
   * parent, not a view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View footer;

  @NonNull
  public final TintableImageView ivCollapsed;

  @NonNull
  public final ImageView ivCompleted;

  @NonNull
  public final TintableImageView ivCompletedClose;

  @NonNull
  public final TintableImageView ivExpanded;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ConstraintLayout rootViewCollapsed;

  @NonNull
  public final ConstraintLayout rootViewCompleted;

  @NonNull
  public final ConstraintLayout rootViewExpanded;

  @NonNull
  public final RecyclerView rvProgressItem;

  @NonNull
  public final TextView tvContentCollapsed;

  @NonNull
  public final TextView tvContentCompleted;

  @NonNull
  public final TextView tvContentExpanded;

  @NonNull
  public final TextView tvTitleCollapsed;

  @NonNull
  public final TextView tvTitleCompleted;

  @NonNull
  public final TextView tvTitleExpanded;

  @NonNull
  public final View viewDivider;

  /**
   * Only bind calls this, and only after all seventeen lookups returned non-null views, so no
   * public field of a built binding is null.
   */
  private WidgetLayoutExpandProgressBinding(@NonNull View rootView, @NonNull View footer,
                                            @NonNull TintableImageView ivCollapsed,
                                            @NonNull ImageView ivCompleted,
                                            @NonNull TintableImageView ivCompletedClose,
                                            @NonNull TintableImageView ivExpanded,
                                            @NonNull ProgressBar pbProgress,
                                            @NonNull ConstraintLayout rootViewCollapsed,
                                            @NonNull ConstraintLayout rootViewCompleted,
                                            @NonNull ConstraintLayout rootViewExpanded,
                                            @NonNull RecyclerView rvProgressItem,
                                            @NonNull TextView tvContentCollapsed,
                                            @NonNull TextView tvContentCompleted,
                                            @NonNull TextView tvContentExpanded,
                                            @NonNull TextView tvTitleCollapsed,
                                            @NonNull TextView tvTitleCompleted,
                                            @NonNull TextView tvTitleExpanded,
                                            @NonNull View viewDivider) {
    this.rootView = rootView;
    this.footer = footer;
    this.ivCollapsed = ivCollapsed;
    this.ivCompleted = ivCompleted;
    this.ivCompletedClose = ivCompletedClose;
    this.ivExpanded = ivExpanded;
    this.pbProgress = pbProgress;
    this.rootViewCollapsed = rootViewCollapsed;
    this.rootViewCompleted = rootViewCompleted;
    this.rootViewExpanded = rootViewExpanded;
    this.rvProgressItem = rvProgressItem;
    this.tvContentCollapsed = tvContentCollapsed;
    this.tvContentCompleted = tvContentCompleted;
    this.tvContentExpanded = tvContentExpanded;
    this.tvTitleCollapsed = tvTitleCollapsed;
    this.tvTitleCompleted = tvTitleCompleted;
    this.tvTitleExpanded = tvTitleExpanded;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout's views are added directly into it rather than under
   * a new root of their own. The returned binding's getRoot() is therefore parent itself.
   */
  @NonNull
  public static WidgetLayoutExpandProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Fails fast with a message naming the argument, before any inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent. Its
    // return value is not needed because bind searches parent directly.
    inflater.inflate(R.layout.widget_layout_expand_progress, parent);
    return bind(parent);
  }

  /**
   * Uses findViewById on rootView, which checks rootView and its descendants. For example, if
   * footer is found but ivCollapsed is not, id still holds R.id.ivCollapsed when the break
   * happens, so the exception message ends with that view's resource name.
   */
  @NonNull
  public static WidgetLayoutExpandProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break leaves this labeled block and skips the return, falling through to the error code
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.footer;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ivCollapsed;
      // findViewById is generic, so the result is cast to TintableImageView on assignment. A view
      // with this id but a different type causes a ClassCastException here, not the missing-view
      // error.
      TintableImageView ivCollapsed = rootView.findViewById(id);
      if (ivCollapsed == null) {
        break missingId;
      }

      id = R.id.ivCompleted;
      ImageView ivCompleted = rootView.findViewById(id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.ivCompletedClose;
      TintableImageView ivCompletedClose = rootView.findViewById(id);
      if (ivCompletedClose == null) {
        break missingId;
      }

      id = R.id.ivExpanded;
      TintableImageView ivExpanded = rootView.findViewById(id);
      if (ivExpanded == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rootViewCollapsed;
      ConstraintLayout rootViewCollapsed = rootView.findViewById(id);
      if (rootViewCollapsed == null) {
        break missingId;
      }

      id = R.id.rootViewCompleted;
      ConstraintLayout rootViewCompleted = rootView.findViewById(id);
      if (rootViewCompleted == null) {
        break missingId;
      }

      id = R.id.rootViewExpanded;
      ConstraintLayout rootViewExpanded = rootView.findViewById(id);
      if (rootViewExpanded == null) {
        break missingId;
      }

      id = R.id.rvProgressItem;
      RecyclerView rvProgressItem = rootView.findViewById(id);
      if (rvProgressItem == null) {
        break missingId;
      }

      id = R.id.tvContentCollapsed;
      TextView tvContentCollapsed = rootView.findViewById(id);
      if (tvContentCollapsed == null) {
        break missingId;
      }

      id = R.id.tvContentCompleted;
      TextView tvContentCompleted = rootView.findViewById(id);
      if (tvContentCompleted == null) {
        break missingId;
      }

      id = R.id.tvContentExpanded;
      TextView tvContentExpanded = rootView.findViewById(id);
      if (tvContentExpanded == null) {
        break missingId;
      }

      id = R.id.tvTitleCollapsed;
      TextView tvTitleCollapsed = rootView.findViewById(id);
      if (tvTitleCollapsed == null) {
        break missingId;
      }

      id = R.id.tvTitleCompleted;
      TextView tvTitleCompleted = rootView.findViewById(id);
      if (tvTitleCompleted == null) {
        break missingId;
      }

      id = R.id.tvTitleExpanded;
      TextView tvTitleExpanded = rootView.findViewById(id);
      if (tvTitleExpanded == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only if all seventeen lookups succeeded. The argument order must match the
      // constructor's parameter order.
      return new WidgetLayoutExpandProgressBinding(rootView, footer, ivCollapsed, ivCompleted,
          ivCompletedClose, ivExpanded, pbProgress, rootViewCollapsed, rootViewCompleted,
          rootViewExpanded, rvProgressItem, tvContentCollapsed, tvContentCompleted,
          tvContentExpanded, tvTitleCollapsed, tvTitleCompleted, tvTitleExpanded, viewDivider);
    }
    // getResourceName returns the fully qualified name, in package:type/entry form, of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
