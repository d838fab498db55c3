/*
 * Binds the messaging spinner item layout, which is a single TextView. With no children to find,
 * bind only casts the root, so getRoot and textviewLabel return the same view.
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

/**
 * View binding for {@link R.layout#messaging_spinner_item}.
 */
public final class MessagingSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewLabel;

  private MessagingSpinnerItemBinding(@NonNull final TextView rootView,
      @NonNull final TextView textviewLabel) {
    this.rootView = rootView;
    this.textviewLabel = textviewLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagingSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the item is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagingSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; bind receives the TextView itself.
    View root = inflater.inflate(R.layout.messaging_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagingSpinnerItemBinding bind(@NonNull View rootView) {
    // No findViewById call here would dereference the root, so this check is what makes a null
    // root fail at once instead of yielding a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root itself, not a child; a root that is not a TextView throws
    // ClassCastException.
    TextView textviewLabel = (TextView) rootView;

    return new MessagingSpinnerItemBinding((TextView) rootView, textviewLabel);
  }
}
