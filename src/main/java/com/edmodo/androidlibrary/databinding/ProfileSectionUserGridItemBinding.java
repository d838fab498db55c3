/*
 * Binds a user grid cell: a LinearLayout root with a profile picture and a name TextView. The
 * picture is not kept as a raw view; the view found under its id is wrapped in a nested
 * TvImageViewBinding and that wrapper becomes the public field. bind does the lookups in order and
 * throws with the resource name of the first id it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ProfileSectionUserGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvImageViewBinding imageviewProfilePic;

  @NonNull
  public final TextView textviewName;

  private ProfileSectionUserGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull TvImageViewBinding imageviewProfilePic, @NonNull TextView textviewName) {
    this.rootView = rootView;
    this.imageviewProfilePic = imageviewProfilePic;
    this.textviewName = textviewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSectionUserGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSectionUserGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_section_user_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSectionUserGridItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageview_profile_pic;
      // Looked up as a plain View because it is only passed to TvImageViewBinding.bind, not used
      // directly.
      View imageviewProfilePic = rootView.findViewById(id);
      if (imageviewProfilePic == null) {
        break missingId;
      }
      // The nested binding is built before the name lookup, so if textview_name is missing
      // afterwards, this wrapper is dropped and the exception names textview_name.
      TvImageViewBinding binding_imageviewProfilePic = TvImageViewBinding.bind(imageviewProfilePic);

      id = R.id.textview_name;
      TextView textviewName = rootView.findViewById(id);
      if (textviewName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ProfileSectionUserGridItemBinding((LinearLayout) rootView,
          binding_imageviewProfilePic, textviewName);
    }
    // Only one id is reported even if both views are missing, because the first failed lookup ends
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
