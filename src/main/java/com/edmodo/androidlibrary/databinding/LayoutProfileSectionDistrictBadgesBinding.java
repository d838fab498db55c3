/*
 * Binds the district badges section of a profile: a FrameLayout, a GridView and two TextViews.
 * inflate adds the layout's content to a required parent and binds from that parent, which then
 * serves as the root. bind accepts any view whose subtree holds flDistrictBadges,
 * gvDistrictBadges, tvDistrictBadgesEmpty and tvDistrictBadgesTitle, checks them in that order,
 * and throws NullPointerException naming the first one absent. A binding is only built when all
 * four are found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionDistrictBadgesBinding implements ViewBinding {
  /**
   * Set to the view passed to bind, which is the parent when the binding comes from inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flDistrictBadges;

  @NonNull
  public final GridView gvDistrictBadges;

  @NonNull
  public final TextView tvDistrictBadgesEmpty;

  @NonNull
  public final TextView tvDistrictBadgesTitle;

  private LayoutProfileSectionDistrictBadgesBinding(@NonNull View rootView,
      @NonNull FrameLayout flDistrictBadges, @NonNull GridView gvDistrictBadges,
      @NonNull TextView tvDistrictBadgesEmpty, @NonNull TextView tvDistrictBadgesTitle) {
    this.rootView = rootView;
    this.flDistrictBadges = flDistrictBadges;
    this.gvDistrictBadges = gvDistrictBadges;
    this.tvDistrictBadgesEmpty = tvDistrictBadgesEmpty;
    this.tvDistrictBadgesTitle = tvDistrictBadgesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionDistrictBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop a null at run time; failing here
    // gives the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout to parent and ignores the returned view, since the lookups run from parent
    // in the next line.
    inflater.inflate(R.layout.layout_profile_section_district_badges, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionDistrictBadgesBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.flDistrictBadges;
      FrameLayout flDistrictBadges = rootView.findViewById(id);
      if (flDistrictBadges == null) {
        break missingId;
      }

      id = R.id.gvDistrictBadges;
      // The lookup's generic return is cast on assignment, so a view with this ID that is not a
      // GridView fails with ClassCastException rather than the missing-ID message.
      GridView gvDistrictBadges = rootView.findViewById(id);
      if (gvDistrictBadges == null) {
        break missingId;
      }

      id = R.id.tvDistrictBadgesEmpty;
      TextView tvDistrictBadgesEmpty = rootView.findViewById(id);
      if (tvDistrictBadgesEmpty == null) {
        break missingId;
      }

      id = R.id.tvDistrictBadgesTitle;
      TextView tvDistrictBadgesTitle = rootView.findViewById(id);
      if (tvDistrictBadgesTitle == null) {
        break missingId;
      }

      return new LayoutProfileSectionDistrictBadgesBinding(rootView, flDistrictBadges,
          gvDistrictBadges, tvDistrictBadgesEmpty, tvDistrictBadgesTitle);
    }
    // For example, with the FrameLayout found and gvDistrictBadges absent, id holds
    // R.id.gvDistrictBadges and the message ends in id/gvDistrictBadges.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
