/*
 * Binds the badges section of a profile: a FrameLayout, a GridView and two TextViews. inflate adds
 * the layout to a required parent and binds from that parent, so the parent is the root. bind
 * searches any given root for the four IDs in declaration order and throws on the first one that
 * is absent, so a binding is only ever created with all four views present.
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

public final class LayoutProfileSectionBadgesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flBadges;

  @NonNull
  public final GridView gvBadges;

  @NonNull
  public final TextView tvBadgesEmpty;

  @NonNull
  public final TextView tvBadgesTitle;

  private LayoutProfileSectionBadgesBinding(@NonNull View rootView, @NonNull FrameLayout flBadges,
      @NonNull GridView gvBadges, @NonNull TextView tvBadgesEmpty,
      @NonNull TextView tvBadgesTitle) {
    this.rootView = rootView;
    this.flBadges = flBadges;
    this.gvBadges = gvBadges;
    this.tvBadgesEmpty = tvBadgesEmpty;
    this.tvBadgesTitle = tvBadgesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with NullPointerException("parent"), since the @NonNull annotation alone does not
    // stop a null from being passed in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_badges, parent);
    // findViewById checks the parent and then its descendants, so views added by the previous line
    // are found; a child of parent that already carried one of these IDs and sits earlier in the
    // hierarchy would be returned instead.
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionBadgesBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.flBadges;
      FrameLayout flBadges = rootView.findViewById(id);
      if (flBadges == null) {
        break missingId;
      }

      id = R.id.gvBadges;
      GridView gvBadges = rootView.findViewById(id);
      if (gvBadges == null) {
        break missingId;
      }

      id = R.id.tvBadgesEmpty;
      TextView tvBadgesEmpty = rootView.findViewById(id);
      if (tvBadgesEmpty == null) {
        break missingId;
      }

      id = R.id.tvBadgesTitle;
      TextView tvBadgesTitle = rootView.findViewById(id);
      if (tvBadgesTitle == null) {
        break missingId;
      }

      return new LayoutProfileSectionBadgesBinding(rootView, flBadges, gvBadges, tvBadgesEmpty,
          tvBadgesTitle);
    }
    // With flBadges and gvBadges present but tvBadgesEmpty absent, the third check breaks out, the
    // message names tvBadgesEmpty, and tvBadgesTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
