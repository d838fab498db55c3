/*
 * Inflates a header layout straight into a caller-supplied parent and holds typed references to
 * its icon ImageView and name TextView. inflate adds the layout's views to the parent and then
 * passes the parent itself to bind. As a result, the binding's root is that parent rather than a
 * new view. bind finds both views by id under that root and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EditLibraryItemHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final TextView textviewName;

  private EditLibraryItemHeaderBinding(@NonNull View rootView, @NonNull ImageView imageviewIcon,
      @NonNull TextView textviewName) {
    this.rootView = rootView;
    this.imageviewIcon = imageviewIcon;
    this.textviewName = textviewName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditLibraryItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked even though it is annotated non-null, because the inflater attaches into
    // it and bind then searches it. A null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so the return value adds nothing.
    inflater.inflate(R.layout.edit_library_item_header, parent);
    return bind(parent);
  }

  @NonNull
  public static EditLibraryItemHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id in id for the error.
    int id;
    missingId: {
      id = R.id.imageviewIcon;
      ImageView imageviewIcon = rootView.findViewById(id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.textviewName;
      TextView textviewName = rootView.findViewById(id);
      if (textviewName == null) {
        break missingId;
      }

      return new EditLibraryItemHeaderBinding(rootView, imageviewIcon, textviewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
