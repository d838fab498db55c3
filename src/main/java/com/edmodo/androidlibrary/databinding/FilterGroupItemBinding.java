/*
 * Binds the filter_group_item layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind, which looks up a check box, a plain view and a text view
 * under that root and stores them with the LinearLayout root. The one-argument inflate is
 * shorthand for inflate(inflater, null, false). When any lookup fails, bind throws a
 * NullPointerException naming that ID, so a binding it returns holds no null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FilterGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final View classColorView;

  @NonNull
  public final TextView textViewGroupName;

  private FilterGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull View classColorView,
      @NonNull TextView textViewGroupName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.classColorView = classColorView;
    this.textViewGroupName = textViewGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root rather than the
    // parent. The parent, if given, still supplies layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.filter_group_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null leaves the block, so if checkbox and
    // class_color_view are both absent, only checkbox is named.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.class_color_view;
      View classColorView = rootView.findViewById(id);
      if (classColorView == null) {
        break missingId;
      }

      id = R.id.text_view_group_name;
      TextView textViewGroupName = rootView.findViewById(id);
      if (textViewGroupName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new FilterGroupItemBinding((LinearLayout) rootView, checkbox, classColorView,
          textViewGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
