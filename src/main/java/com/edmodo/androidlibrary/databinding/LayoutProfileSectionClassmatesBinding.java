/*
 * Binds the classmates section of a profile: a FrameLayout, a GridView and two TextViews. inflate
 * adds the layout to a required parent and then binds against that parent, which becomes the root.
 * bind checks the IDs flClassmates, gvClassmates, tvClassmatesEmpty and tvClassmatesTitle in that
 * order, and stops at the first one missing. Only when all four are found does the private
 * constructor run, so every public field is set.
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

public final class LayoutProfileSectionClassmatesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flClassmates;

  @NonNull
  public final GridView gvClassmates;

  @NonNull
  public final TextView tvClassmatesEmpty;

  @NonNull
  public final TextView tvClassmatesTitle;

  private LayoutProfileSectionClassmatesBinding(@NonNull View rootView,
      @NonNull FrameLayout flClassmates, @NonNull GridView gvClassmates,
      @NonNull TextView tvClassmatesEmpty, @NonNull TextView tvClassmatesTitle) {
    this.rootView = rootView;
    this.flClassmates = flClassmates;
    this.gvClassmates = gvClassmates;
    this.tvClassmatesEmpty = tvClassmatesEmpty;
    this.tvClassmatesTitle = tvClassmatesTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionClassmatesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is turned into a NullPointerException with the message "parent" instead of
    // failing later inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent; the returned view is ignored because bind is run on
    // parent itself, which getRoot then returns.
    inflater.inflate(R.layout.layout_profile_section_classmates, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionClassmatesBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.flClassmates;
      FrameLayout flClassmates = rootView.findViewById(id);
      if (flClassmates == null) {
        break missingId;
      }

      id = R.id.gvClassmates;
      GridView gvClassmates = rootView.findViewById(id);
      if (gvClassmates == null) {
        break missingId;
      }

      id = R.id.tvClassmatesEmpty;
      TextView tvClassmatesEmpty = rootView.findViewById(id);
      if (tvClassmatesEmpty == null) {
        break missingId;
      }

      id = R.id.tvClassmatesTitle;
      TextView tvClassmatesTitle = rootView.findViewById(id);
      if (tvClassmatesTitle == null) {
        break missingId;
      }

      // All four lookups succeeded by this point, so the constructor only stores non-null views in
      // final fields.
      return new LayoutProfileSectionClassmatesBinding(rootView, flClassmates, gvClassmates,
          tvClassmatesEmpty, tvClassmatesTitle);
    }
    // For example, a missing gvClassmates leaves id at R.id.gvClassmates, giving a message that
    // ends in id/gvClassmates; the two TextViews are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
