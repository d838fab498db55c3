/*
 * Wraps the enterprise_group_search_invite_no_data_view layout, whose whole content is a single
 * TextView. bind does no id lookups: it casts the given view and stores it twice, as root and as
 * noDataView.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchInviteNoDataViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView as rootView; there are no child views to find.
   */
  @NonNull
  public final TextView noDataView;

  private EnterpriseGroupSearchInviteNoDataViewBinding(@NonNull TextView rootView,
      @NonNull TextView noDataView) {
    this.rootView = rootView;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchInviteNoDataViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteNoDataViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_search_invite_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteNoDataViewBinding bind(@NonNull View rootView) {
    // This check is needed because nothing else in this body calls a method on rootView. A null
    // would pass the cast below and be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView noDataView = (TextView) rootView;

    return new EnterpriseGroupSearchInviteNoDataViewBinding((TextView) rootView, noDataView);
  }
}
