/*
 * Wraps the resource_list_item layout, whose root is a LinearLayout holding an icon ImageView and
 * two TextViews for a resource name and type, so callers get those children as final fields
 * instead of looking them up again. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves each child by id and either returns a fully populated binding or throws,
 * naming the first id it could not find.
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

public final class ResourceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewResourceIcon;

  @NonNull
  public final TextView textviewResourceName;

  @NonNull
  public final TextView textviewResourceType;

  private ResourceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewResourceIcon, @NonNull TextView textviewResourceName,
      @NonNull TextView textviewResourceType) {
    this.rootView = rootView;
    this.imageviewResourceIcon = imageviewResourceIcon;
    this.textviewResourceName = textviewResourceName;
    this.textviewResourceType = textviewResourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so root is the layout's own root and not the parent.
    // The parent is still passed so that the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.resource_list_item, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imageview_resource_icon;
      ImageView imageviewResourceIcon = rootView.findViewById(id);
      if (imageviewResourceIcon == null) {
        break missingId;
      }

      id = R.id.textview_resource_name;
      TextView textviewResourceName = rootView.findViewById(id);
      if (textviewResourceName == null) {
        break missingId;
      }

      id = R.id.textview_resource_type;
      TextView textviewResourceType = rootView.findViewById(id);
      if (textviewResourceType == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type throws ClassCastException
      // here, after all three children were found.
      return new ResourceListItemBinding((LinearLayout) rootView, imageviewResourceIcon,
          textviewResourceName, textviewResourceType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
