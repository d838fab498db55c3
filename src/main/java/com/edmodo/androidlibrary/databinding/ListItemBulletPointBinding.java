/*
 * Wraps the list_item_bullet_point layout, whose root view is itself the only bound TextView, so
 * bind performs no ID lookup. getRoot and tvBulletPoint return the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemBulletPointBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvBulletPoint;

  private ListItemBulletPointBinding(@NonNull TextView rootView, @NonNull TextView tvBulletPoint) {
    this.rootView = rootView;
    this.tvBulletPoint = tvBulletPoint;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBulletPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBulletPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual and only on request; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.list_item_bullet_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBulletPointBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView tvBulletPoint = (TextView) rootView;

    return new ListItemBulletPointBinding((TextView) rootView, tvBulletPoint);
  }
}
