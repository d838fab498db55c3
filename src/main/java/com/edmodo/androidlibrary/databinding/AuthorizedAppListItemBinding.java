/*
 * Holds typed references to the authorized_app_list_item layout: a LinearLayout root with a
 * required icon image view and a required name text view. The inflate overloads create the tree
 * and delegate to bind. bind resolves both children by ID in a fixed order and throws a
 * NullPointerException naming the first one that is missing. Otherwise it returns an instance with
 * final fields pointing at those views.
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

public final class AuthorizedAppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewAuthorizedAppIcon;

  @NonNull
  public final TextView textviewAuthorizedAppName;

  private AuthorizedAppListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewAuthorizedAppIcon,
      @NonNull TextView textviewAuthorizedAppName) {
    this.rootView = rootView;
    this.imageviewAuthorizedAppIcon = imageviewAuthorizedAppIcon;
    this.textviewAuthorizedAppName = textviewAuthorizedAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizedAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params, so the caller must attach getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizedAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent supply layout params, and the manual addView
    // attaches only on request. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.authorized_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizedAppListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup. If both views are absent, only imageview_authorized_app_icon
    // is reported, because the block exits at the first null.
    missingId: {
      id = R.id.imageview_authorized_app_icon;
      ImageView imageviewAuthorizedAppIcon = rootView.findViewById(id);
      if (imageviewAuthorizedAppIcon == null) {
        break missingId;
      }

      id = R.id.textview_authorized_app_name;
      TextView textviewAuthorizedAppName = rootView.findViewById(id);
      if (textviewAuthorizedAppName == null) {
        break missingId;
      }

      // The root cast to LinearLayout is reached only when both children exist. Any other root
      // type throws ClassCastException at this point.
      return new AuthorizedAppListItemBinding((LinearLayout) rootView, imageviewAuthorizedAppIcon,
          textviewAuthorizedAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
