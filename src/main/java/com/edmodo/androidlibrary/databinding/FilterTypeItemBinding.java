/*
 * Binds the filter_type_item layout to typed fields: a check box, an icon ImageView and a text
 * view under a LinearLayout root. Either inflate overload inflates the layout and passes the root
 * to bind, the single-argument one with no parent and no attaching. bind resolves each ID in turn
 * and builds the binding only if all three are found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing ID.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FilterTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView imageviewTypeIcon;

  @NonNull
  public final TextView textviewTypeName;

  private FilterTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull ImageView imageviewTypeIcon,
      @NonNull TextView textviewTypeName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageviewTypeIcon = imageviewTypeIcon;
    this.textviewTypeName = textviewTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the inflated root, which is what
    // bind must receive; the parent only shapes the layout parameters here.
    View root = inflater.inflate(R.layout.filter_type_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Order matters for the error message: with imageview_type_icon and textview_type_name both
    // absent, the break after the icon lookup leaves id at the icon's ID.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imageview_type_icon;
      ImageView imageviewTypeIcon = rootView.findViewById(id);
      if (imageviewTypeIcon == null) {
        break missingId;
      }

      id = R.id.textview_type_name;
      TextView textviewTypeName = rootView.findViewById(id);
      if (textviewTypeName == null) {
        break missingId;
      }

      // bind requires a LinearLayout root; any other view type fails this cast with
      // ClassCastException.
      return new FilterTypeItemBinding((LinearLayout) rootView, checkbox, imageviewTypeIcon,
          textviewTypeName);
    }
    // getResourceName turns the integer ID into its package:id/entry form, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
