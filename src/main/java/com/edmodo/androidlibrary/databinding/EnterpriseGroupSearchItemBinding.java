/*
 * Holds typed references for the enterprise_group_search_item layout: a LinearLayout root and one
 * title TextView. bind reuses the root as bottomSheet and looks up tv_visibility_title. It then
 * either returns the holder or throws a NullPointerException whose message carries that id's
 * resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView tvVisibilityTitle;

  private EnterpriseGroupSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView tvVisibilityTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.tvVisibilityTitle = tvVisibilityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Otherwise pass null and false, as the
   * one-argument overload does.
   */
  @NonNull
  public static EnterpriseGroupSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, the labeled block still exits to one shared throw at its end. Because
    // id is set just before the search, the message always names tv_visibility_title.
    missingId: {
      // The cast comes first, so a wrong root type throws ClassCastException even if the title
      // view exists.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.tv_visibility_title;
      TextView tvVisibilityTitle = rootView.findViewById(id);
      if (tvVisibilityTitle == null) {
        break missingId;
      }

      return new EnterpriseGroupSearchItemBinding((LinearLayout) rootView, bottomSheet,
                                           tvVisibilityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
