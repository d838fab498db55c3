/*
 * Gives typed access to a layout whose LinearLayout root holds three TextViews and an ImageView.
 * The short inflate forwards a null parent to the full inflate, which inflates the layout,
 * optionally attaches it, and passes its root to bind. bind looks up the four children in a fixed
 * order and constructs the binding only when all of them exist, so no field is ever null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscvoerEkbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnVisit;

  @NonNull
  public final ImageView ivEkbLogo;

  @NonNull
  public final TextView tvEkbDescription;

  @NonNull
  public final TextView tvEkbTitle;

  private ListItemDiscvoerEkbBinding(@NonNull LinearLayout rootView, @NonNull TextView btnVisit,
      @NonNull ImageView ivEkbLogo, @NonNull TextView tvEkbDescription,
      @NonNull TextView tvEkbTitle) {
    this.rootView = rootView;
    this.btnVisit = btnVisit;
    this.ivEkbLogo = ivEkbLogo;
    this.tvEkbDescription = tvEkbDescription;
    this.tvEkbTitle = tvEkbTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscvoerEkbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscvoerEkbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_discvoer_ekb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscvoerEkbBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    // Lookups run btn_visit, ivEkbLogo, tvEkbDescription, tvEkbTitle, and the first null one ends
    // the block. For example, if the logo and title are both missing, only ivEkbLogo is named.
    missingId: {
      id = R.id.btn_visit;
      // btnVisit is held as a TextView, so the view with this ID must be a TextView or a subclass
      // of it, or the cast throws.
      TextView btnVisit = (TextView) rootView.findViewById(id);
      if (btnVisit == null) {
        break missingId;
      }

      id = R.id.ivEkbLogo;
      ImageView ivEkbLogo = (ImageView) rootView.findViewById(id);
      if (ivEkbLogo == null) {
        break missingId;
      }

      id = R.id.tvEkbDescription;
      TextView tvEkbDescription = (TextView) rootView.findViewById(id);
      if (tvEkbDescription == null) {
        break missingId;
      }

      id = R.id.tvEkbTitle;
      TextView tvEkbTitle = (TextView) rootView.findViewById(id);
      if (tvEkbTitle == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a LinearLayout, even when all
      // four children were found.
      return new ListItemDiscvoerEkbBinding((LinearLayout) rootView, btnVisit, ivEkbLogo,
          tvEkbDescription, tvEkbTitle);
    }
    // Reached only through a break. getResourceName gives the full name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
