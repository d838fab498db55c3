/*
 * Binds the find_school_list_item layout to typed fields: a TintableImageView and two text views
 * under a RelativeLayout root. inflate builds the tree from the resource and passes its root to
 * bind, with the one-argument overload using no parent and no attaching. bind looks up the three
 * IDs in order and constructs the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class FindSchoolListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintableImageView imageviewArrowRight;

  @NonNull
  public final TextView textviewLocation;

  @NonNull
  public final TextView textviewSchoolName;

  private FindSchoolListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TintableImageView imageviewArrowRight, @NonNull TextView textviewLocation,
      @NonNull TextView textviewSchoolName) {
    this.rootView = rootView;
    this.imageviewArrowRight = imageviewArrowRight;
    this.textviewLocation = textviewLocation;
    this.textviewSchoolName = textviewSchoolName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindSchoolListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindSchoolListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the item's own root; the parent, when given,
    // only provides layout parameters.
    View root = inflater.inflate(R.layout.find_school_list_item, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindSchoolListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first failed lookup jumps past the return with id still holding that lookup's ID. A
    // layout lacking only textview_school_name gets that name in the message.
    missingId: {
      id = R.id.imageviewArrowRight;
      TintableImageView imageviewArrowRight = rootView.findViewById(id);
      if (imageviewArrowRight == null) {
        break missingId;
      }

      id = R.id.textview_location;
      TextView textviewLocation = rootView.findViewById(id);
      if (textviewLocation == null) {
        break missingId;
      }

      id = R.id.textview_school_name;
      TextView textviewSchoolName = rootView.findViewById(id);
      if (textviewSchoolName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different view type fails this cast with
      // ClassCastException.
      return new FindSchoolListItemBinding((RelativeLayout) rootView, imageviewArrowRight,
          textviewLocation, textviewSchoolName);
    }
    // getResourceName converts the numeric ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
