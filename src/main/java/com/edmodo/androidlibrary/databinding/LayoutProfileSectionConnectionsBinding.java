/*
 * Binds the connections section of a profile: a FrameLayout, a GridView and two TextViews. inflate
 * adds the layout to a required parent and binds from that parent, so the parent is the root. bind
 * can also wrap an existing view tree; it looks up the four IDs in declaration order and throws on
 * the first absent one, so no binding exists with a field left unset.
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

public final class LayoutProfileSectionConnectionsBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flConnections;

  @NonNull
  public final GridView gvConnections;

  @NonNull
  public final TextView tvConnectionsEmpty;

  @NonNull
  public final TextView tvConnectionsTitle;

  private LayoutProfileSectionConnectionsBinding(@NonNull View rootView,
      @NonNull FrameLayout flConnections, @NonNull GridView gvConnections,
      @NonNull TextView tvConnectionsEmpty, @NonNull TextView tvConnectionsTitle) {
    this.rootView = rootView;
    this.flConnections = flConnections;
    this.gvConnections = gvConnections;
    this.tvConnectionsEmpty = tvConnectionsEmpty;
    this.tvConnectionsTitle = tvConnectionsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the new views are already
    // children of parent when bind searches it.
    inflater.inflate(R.layout.layout_profile_section_connections, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionConnectionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.flConnections;
      FrameLayout flConnections = rootView.findViewById(id);
      if (flConnections == null) {
        break missingId;
      }

      id = R.id.gvConnections;
      GridView gvConnections = rootView.findViewById(id);
      if (gvConnections == null) {
        break missingId;
      }

      id = R.id.tvConnectionsEmpty;
      TextView tvConnectionsEmpty = rootView.findViewById(id);
      if (tvConnectionsEmpty == null) {
        break missingId;
      }

      id = R.id.tvConnectionsTitle;
      TextView tvConnectionsTitle = rootView.findViewById(id);
      if (tvConnectionsTitle == null) {
        break missingId;
      }

      // Reached only once all four lookups have returned non-null views of the expected types.
      return new LayoutProfileSectionConnectionsBinding(rootView, flConnections, gvConnections,
          tvConnectionsEmpty, tvConnectionsTitle);
    }
    // If tvConnectionsTitle alone is missing, the first three checks pass, id ends as
    // R.id.tvConnectionsTitle, and the message ends in id/tvConnectionsTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
