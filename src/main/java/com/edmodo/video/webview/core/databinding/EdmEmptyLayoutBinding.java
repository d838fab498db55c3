/*
 * Binds a layout with no child views to reference; the binding keeps only its FrameLayout root,
 * which inflate creates and bind casts.
 */
package com.edmodo.video.webview.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.video.webview.core.R;

public final class EdmEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EdmEmptyLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the root can take parent's layout params. It is added to
    // parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.edm_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmEmptyLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so this check is what makes a null input
    // fail. A non-null view that is not a FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EdmEmptyLayoutBinding((FrameLayout) rootView);
  }
}
