/*
 * Gives typed access to the search_header_org_switch layout: a ConstraintLayout root holding a
 * SwitchCompat and two TextViews. Inflating builds the tree and delegates to bind, which resolves
 * all three children by ID and throws naming the first one absent. The switch is exposed as
 * SwitchCompat, so callers reach its checked state without casting.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchHeaderOrgSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat scOnlyShowOrgResource;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvOnlyShowOrgResource;

  private SearchHeaderOrgSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat scOnlyShowOrgResource, @NonNull TextView tvLearnMore,
      @NonNull TextView tvOnlyShowOrgResource) {
    this.rootView = rootView;
    this.scOnlyShowOrgResource = scOnlyShowOrgResource;
    this.tvLearnMore = tvLearnMore;
    this.tvOnlyShowOrgResource = tvOnlyShowOrgResource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderOrgSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderOrgSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of parent, which bind needs. The manual
    // addView below runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.search_header_org_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderOrgSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error. With the switch present but tvLearnMore and
      // tv_only_show_org_resource both absent, id still holds tvLearnMore when the block is left.
      id = R.id.sc_only_show_org_resource;
      SwitchCompat scOnlyShowOrgResource = (SwitchCompat) rootView.findViewById(id);
      if (scOnlyShowOrgResource == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView tvLearnMore = (TextView) rootView.findViewById(id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_only_show_org_resource;
      TextView tvOnlyShowOrgResource = (TextView) rootView.findViewById(id);
      if (tvOnlyShowOrgResource == null) {
        break missingId;
      }

      // A non-ConstraintLayout root fails this cast after all lookups succeed.
      return new SearchHeaderOrgSwitchBinding((ConstraintLayout) rootView, scOnlyShowOrgResource,
          tvLearnMore, tvOnlyShowOrgResource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
