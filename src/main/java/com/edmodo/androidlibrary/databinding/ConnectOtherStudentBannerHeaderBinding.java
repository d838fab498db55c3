/*
 * Binds the connect_other_student_banner_header layout, whose LinearLayout root holds an image and
 * two text views. bind looks those three up by id and also stores the root a second time in the
 * public rootView field, while the private rootView_ field backs getRoot; both refer to the same
 * instance. A missing child ends the lookups early and produces a NullPointerException naming its
 * id.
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

public final class ConnectOtherStudentBannerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView imageviewSpeaker;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textviewConnectTitle;

  @NonNull
  public final TextView textviewInviteDescription;

  /**
   * The first parameter fills rootView_ and rootView1 fills the public rootView; bind passes the
   * same object for both.
   */
  private ConnectOtherStudentBannerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewSpeaker, @NonNull LinearLayout rootView1,
      @NonNull TextView textviewConnectTitle, @NonNull TextView textviewInviteDescription) {
    this.rootView_ = rootView;
    this.imageviewSpeaker = imageviewSpeaker;
    this.rootView = rootView1;
    this.textviewConnectTitle = textviewConnectTitle;
    this.textviewInviteDescription = textviewInviteDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ConnectOtherStudentBannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectOtherStudentBannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_other_student_banner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectOtherStudentBannerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageviewSpeaker;
      ImageView imageviewSpeaker = rootView.findViewById(id);
      if (imageviewSpeaker == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself, so it cannot be missing and id is not
      // updated; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.textviewConnectTitle;
      TextView textviewConnectTitle = rootView.findViewById(id);
      if (textviewConnectTitle == null) {
        break missingId;
      }

      id = R.id.textviewInviteDescription;
      TextView textviewInviteDescription = rootView.findViewById(id);
      if (textviewInviteDescription == null) {
        break missingId;
      }

      return new ConnectOtherStudentBannerHeaderBinding((LinearLayout) rootView, imageviewSpeaker,
          rootView1, textviewConnectTitle, textviewInviteDescription);
    }
    // id holds whichever of the three child ids was assigned last, for example
    // R.id.textviewConnectTitle when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
