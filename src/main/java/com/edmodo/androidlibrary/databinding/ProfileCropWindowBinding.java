/*
 * Binds the profile_crop_window layout: a RelativeLayout root holding a CropImageView, a bottom
 * bar LinearLayout, a plain bottom line View and two Buttons for rotating and using the picture.
 * Both inflate overloads hand the inflated root to bind, which looks up the five children in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. A holder is
 * built only after all five lookups succeed, so none of its public fields is null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ProfileCropWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final Button rotatePicture;

  @NonNull
  public final Button usePicture;

  private ProfileCropWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull View bottomLine,
      @NonNull CropImageView cropImageView, @NonNull Button rotatePicture,
      @NonNull Button usePicture) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomLine = bottomLine;
    this.cropImageView = cropImageView;
    this.rotatePicture = rotatePicture;
    this.usePicture = usePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCropWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCropWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_crop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCropWindowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // All five ids are camelCase entries, and lookups stop at the first miss, so with several
      // ids missing only the earliest in this order is reported.
      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      // The found view is assigned to CropImageView, so a view with this id of another type throws
      // ClassCastException instead of the missing-view error.
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.rotatePicture;
      Button rotatePicture = rootView.findViewById(id);
      if (rotatePicture == null) {
        break missingId;
      }

      id = R.id.usePicture;
      Button usePicture = rootView.findViewById(id);
      if (usePicture == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException here.
      return new ProfileCropWindowBinding((RelativeLayout) rootView, bottomBar, bottomLine,
          cropImageView, rotatePicture, usePicture);
    }
    // Example: if bottomBar, bottomLine and cropImageView are found but rotatePicture is not, id
    // holds R.id.rotatePicture when the block is left, so the message names rotatePicture and
    // usePicture is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
