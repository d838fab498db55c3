/*
 * Binds the section of a profile that changes a connection: five Buttons, a FrameLayout, a
 * LinearLayout and a TextView. inflate adds the layout to a required parent and then binds against
 * that parent, so the parent becomes the root. bind looks up all eight IDs in declaration order,
 * and the first absent one ends the lookup with a NullPointerException naming it. Only when every
 * lookup succeeds does the private constructor run, so each public field is non-null. Callers get
 * the views themselves; this class does not set their visibility or handle clicks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionModifyConnectionsBinding implements ViewBinding {
  /**
   * Whatever view bind was given; after inflate it is the caller's parent, not a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnAcceptConnection;

  @NonNull
  public final Button btnAddConnection;

  @NonNull
  public final Button btnBlockConnection;

  @NonNull
  public final Button btnIgnoreConnection;

  @NonNull
  public final Button btnUnblockConnection;

  @NonNull
  public final FrameLayout flModifyConnections;

  /**
   * Declared as LinearLayout; because the lookup's result is cast on assignment in bind, a view
   * with this ID of another type fails with ClassCastException instead of the missing-ID message.
   */
  @NonNull
  public final LinearLayout llResponseContainer;

  @NonNull
  public final TextView tvConnectionMessage;

  private LayoutProfileSectionModifyConnectionsBinding(@NonNull View rootView,
      @NonNull Button btnAcceptConnection, @NonNull Button btnAddConnection,
      @NonNull Button btnBlockConnection, @NonNull Button btnIgnoreConnection,
      @NonNull Button btnUnblockConnection, @NonNull FrameLayout flModifyConnections,
      @NonNull LinearLayout llResponseContainer, @NonNull TextView tvConnectionMessage) {
    this.rootView = rootView;
    this.btnAcceptConnection = btnAcceptConnection;
    this.btnAddConnection = btnAddConnection;
    this.btnBlockConnection = btnBlockConnection;
    this.btnIgnoreConnection = btnIgnoreConnection;
    this.btnUnblockConnection = btnUnblockConnection;
    this.flModifyConnections = flModifyConnections;
    this.llResponseContainer = llResponseContainer;
    this.tvConnectionMessage = tvConnectionMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionModifyConnectionsBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation or lookup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the eight views are already inside it, so bind on parent can find
    // them.
    inflater.inflate(R.layout.layout_profile_section_modify_connections, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionModifyConnectionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      // The button IDs are checked first, so a missing button is reported even if later views are
      // also missing.
      id = R.id.btnAcceptConnection;
      Button btnAcceptConnection = rootView.findViewById(id);
      if (btnAcceptConnection == null) {
        break missingId;
      }

      id = R.id.btnAddConnection;
      Button btnAddConnection = rootView.findViewById(id);
      if (btnAddConnection == null) {
        break missingId;
      }

      id = R.id.btnBlockConnection;
      Button btnBlockConnection = rootView.findViewById(id);
      if (btnBlockConnection == null) {
        break missingId;
      }

      id = R.id.btnIgnoreConnection;
      Button btnIgnoreConnection = rootView.findViewById(id);
      if (btnIgnoreConnection == null) {
        break missingId;
      }

      id = R.id.btnUnblockConnection;
      Button btnUnblockConnection = rootView.findViewById(id);
      if (btnUnblockConnection == null) {
        break missingId;
      }

      id = R.id.flModifyConnections;
      FrameLayout flModifyConnections = rootView.findViewById(id);
      if (flModifyConnections == null) {
        break missingId;
      }

      // Looked up after the FrameLayout; since findViewById searches the whole subtree, finding it
      // does not depend on whether it is nested inside that FrameLayout.
      id = R.id.llResponseContainer;
      LinearLayout llResponseContainer = rootView.findViewById(id);
      if (llResponseContainer == null) {
        break missingId;
      }

      id = R.id.tvConnectionMessage;
      TextView tvConnectionMessage = rootView.findViewById(id);
      if (tvConnectionMessage == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the order of the
      // lookups above.
      return new LayoutProfileSectionModifyConnectionsBinding(rootView, btnAcceptConnection,
          btnAddConnection, btnBlockConnection, btnIgnoreConnection, btnUnblockConnection,
          flModifyConnections, llResponseContainer, tvConnectionMessage);
    }
    // For example, if the three buttons before it are found but btnIgnoreConnection is not, id
    // holds R.id.btnIgnoreConnection, the message ends in id/btnIgnoreConnection, and the
    // remaining four views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
