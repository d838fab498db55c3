/*
 * Binds a list item whose entire layout is a single EdmFileIconView. No child lookups are needed:
 * bind only checks for null and casts the root. The single public field and getRoot() refer to the
 * same view object.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;
import com.edmodo.library.ui.fileicon.EdmFileIconView;

public final class EdmFileIconListItemBinding implements ViewBinding {
  @NonNull
  private final EdmFileIconView rootView;

  @NonNull
  public final EdmFileIconView edmFileIconView;

  private EdmFileIconListItemBinding(@NonNull EdmFileIconView rootView,
      @NonNull EdmFileIconView edmFileIconView) {
    this.rootView = rootView;
    this.edmFileIconView = edmFileIconView;
  }

  @Override
  @NonNull
  public EdmFileIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmFileIconListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmFileIconListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_file_icon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmFileIconListItemBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, with the message "rootView", before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and the root are the same instance, so changing one changes what the other
    // returns. A root of another type throws a ClassCastException here.
    EdmFileIconView edmFileIconView = (EdmFileIconView) rootView;

    return new EdmFileIconListItemBinding((EdmFileIconView) rootView, edmFileIconView);
  }
}
