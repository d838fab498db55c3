/*
 * Binds the parent code section of a profile, which has two TextViews. inflate adds the layout to
 * a required parent and binds from that parent, which becomes the root. bind finds tvInviteParent
 * and then tvParentCode, and throws NullPointerException naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionParentCodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvInviteParent;

  @NonNull
  public final TextView tvParentCode;

  private LayoutProfileSectionParentCodeBinding(@NonNull View rootView,
      @NonNull TextView tvInviteParent, @NonNull TextView tvParentCode) {
    this.rootView = rootView;
    this.tvInviteParent = tvInviteParent;
    this.tvParentCode = tvParentCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionParentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", because inflating into and binding from a null parent
    // cannot work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent, so the returned view is ignored and the lookups start
    // from parent.
    inflater.inflate(R.layout.layout_profile_section_parent_code, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionParentCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.tvInviteParent;
      TextView tvInviteParent = rootView.findViewById(id);
      if (tvInviteParent == null) {
        break missingId;
      }

      id = R.id.tvParentCode;
      TextView tvParentCode = rootView.findViewById(id);
      if (tvParentCode == null) {
        break missingId;
      }

      // Both lookups succeeded, so both fields hold found views.
      return new LayoutProfileSectionParentCodeBinding(rootView, tvInviteParent, tvParentCode);
    }
    // If tvInviteParent is present but tvParentCode is not, id holds R.id.tvParentCode and the
    // message ends in id/tvParentCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
