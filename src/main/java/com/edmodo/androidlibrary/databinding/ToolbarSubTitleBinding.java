/*
 * Wraps a Toolbar-rooted layout holding a LinearLayout container plus main and sub title text
 * views. inflate loads R.layout.toolbar_sub_title and passes the root to bind. bind looks up the
 * container, main_title and sub_title in that order, then casts the root to Toolbar. Any lookup
 * that returns null ends in a NullPointerException naming that ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ToolbarSubTitleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final LinearLayout linearLayoutShareContainer;

  @NonNull
  public final AppCompatTextView mainTitle;

  @NonNull
  public final AppCompatTextView subTitle;

  /**
   * This is the same view as the private rootView that getRoot returns.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarSubTitleBinding(@NonNull Toolbar rootView,
      @NonNull LinearLayout linearLayoutShareContainer, @NonNull AppCompatTextView mainTitle,
      @NonNull AppCompatTextView subTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linearLayoutShareContainer = linearLayoutShareContainer;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the inflated view, not parent,
    // is what bind receives.
    View root = inflater.inflate(R.layout.toolbar_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSubTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linearLayoutShareContainer;
      LinearLayout linearLayoutShareContainer = rootView.findViewById(id);
      if (linearLayoutShareContainer == null) {
        break missingId;
      }

      id = R.id.main_title;
      // The assignment casts to AppCompatTextView, so a view of another type under main_title
      // throws ClassCastException rather than the missing-ID error.
      AppCompatTextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      AppCompatTextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // This cast happens after the three lookups, so a non-Toolbar root whose children are all
      // present throws ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarSubTitleBinding((Toolbar) rootView, linearLayoutShareContainer, mainTitle,
          subTitle, toolbar);
    }
    // For example, with main_title present but sub_title absent, id is R.id.sub_title at the
    // break, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
