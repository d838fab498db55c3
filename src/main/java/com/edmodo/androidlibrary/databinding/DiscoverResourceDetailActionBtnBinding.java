/*
 * Binds the discover_resource_detail_action_btn layout, a LinearLayout root with a Button and an
 * ImageButton. Both inflate overloads create the views and call bind, which finds the two children
 * by ID and throws, naming the missing one, if either is absent, so a returned binding always has
 * both buttons.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class DiscoverResourceDetailActionBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContentAction;

  @NonNull
  public final ImageButton ibMoreAction;

  private DiscoverResourceDetailActionBtnBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContentAction, @NonNull ImageButton ibMoreAction) {
    this.rootView = rootView;
    this.btnContentAction = btnContentAction;
    this.ibMoreAction = ibMoreAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverResourceDetailActionBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverResourceDetailActionBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, which bind casts; the
    // optional attach step below requires a non-null parent.
    View root = inflater.inflate(R.layout.discover_resource_detail_action_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverResourceDetailActionBtnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btn_content_action is checked before ib_more_action, so if both are missing the message
    // names btn_content_action.
    missingId: {
      id = R.id.btn_content_action;
      // The typed assignment casts the found view; a view with this ID that is not a Button throws
      // ClassCastException.
      Button btnContentAction = rootView.findViewById(id);
      if (btnContentAction == null) {
        break missingId;
      }

      id = R.id.ib_more_action;
      ImageButton ibMoreAction = rootView.findViewById(id);
      if (ibMoreAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the top view is a LinearLayout.
      return new DiscoverResourceDetailActionBtnBinding((LinearLayout) rootView, btnContentAction,
              ibMoreAction);
    }
    // Resolves the ID left in id to its resource name so the message identifies the missing
    // button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
