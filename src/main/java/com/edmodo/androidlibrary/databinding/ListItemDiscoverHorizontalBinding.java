/*
 * Holds typed references to the horizontal category row: a RelativeLayout header, a RecyclerView
 * body and three TextViews, all under a LinearLayout root. Callers get an instance from inflate,
 * which inflates the layout and delegates to bind, or from bind directly on an existing tree. bind
 * looks up the five children by id in field order and stops at the first one missing. The
 * exception message therefore names that first gap even if later ids are also missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llHeader;

  @NonNull
  public final RecyclerView rvNexxgenBody;

  @NonNull
  public final TextView tvCategoryDescription;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvViewAll;

  private ListItemDiscoverHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llHeader, @NonNull RecyclerView rvNexxgenBody,
      @NonNull TextView tvCategoryDescription, @NonNull TextView tvCategoryName,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.rvNexxgenBody = rvNexxgenBody;
    this.tvCategoryDescription = tvCategoryDescription;
    this.tvCategoryName = tvCategoryName;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while telling the inflater not to attach lets the root receive the parent's
   * layout params without being attached twice. When attachToParent is true, parent must be
   * non-null for addView.
   */
  @NonNull
  public static ListItemDiscoverHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverHorizontalBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_header;
      RelativeLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      // Example: if ll_header exists but rv_nexxgen_body does not, id holds R.id.rv_nexxgen_body
      // when the block exits, and the message names that resource.
      id = R.id.rv_nexxgen_body;
      RecyclerView rvNexxgenBody = rootView.findViewById(id);
      if (rvNexxgenBody == null) {
        break missingId;
      }

      id = R.id.tv_category_description;
      TextView tvCategoryDescription = rootView.findViewById(id);
      if (tvCategoryDescription == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here.
      return new ListItemDiscoverHorizontalBinding((LinearLayout) rootView, llHeader, rvNexxgenBody,
          tvCategoryDescription, tvCategoryName, tvViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
