/*
 * Binds the views of the invite_other_parent_banner_header layout, whose top view is a
 * LinearLayout, to typed fields. inflate builds the tree and passes its root to bind. bind looks
 * up the speaker image and the two text views by id and hands them to the private constructor. The
 * root is stored twice, in the private rootLayout returned by getRoot and in the public rootView
 * field, and both refer to the same object.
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

public final class InviteOtherParentBannerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageviewSpeaker;

  /**
   * Despite its name this is not the private root field, but bind passes the same cast root for
   * both, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textviewInviteDescription;

  @NonNull
  public final TextView textviewInviteTitle;

  private InviteOtherParentBannerHeaderBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView imageviewSpeaker, @NonNull LinearLayout rootView,
      @NonNull TextView textviewInviteDescription, @NonNull TextView textviewInviteTitle) {
    this.rootLayout = rootLayout;
    this.imageviewSpeaker = imageviewSpeaker;
    this.rootView = rootView;
    this.textviewInviteDescription = textviewInviteDescription;
    this.textviewInviteTitle = textviewInviteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static InviteOtherParentBannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteOtherParentBannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so bind gets the layout's own root rather than the
    // parent; if attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.invite_other_parent_banner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteOtherParentBannerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.imageviewSpeaker;
      ImageView imageviewSpeaker = rootView.findViewById(id);
      if (imageviewSpeaker == null) {
        break missingId;
      }

      // The cast comes before the text view lookups, so a root that is not a LinearLayout throws a
      // ClassCastException even when a text view is also missing.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.textviewInviteDescription;
      TextView textviewInviteDescription = rootView.findViewById(id);
      if (textviewInviteDescription == null) {
        break missingId;
      }

      id = R.id.textviewInviteTitle;
      TextView textviewInviteTitle = rootView.findViewById(id);
      if (textviewInviteTitle == null) {
        break missingId;
      }

      return new InviteOtherParentBannerHeaderBinding(layoutRoot, imageviewSpeaker,
          layoutRoot, textviewInviteDescription, textviewInviteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
