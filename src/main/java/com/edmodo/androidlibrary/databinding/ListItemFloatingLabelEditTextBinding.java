/*
 * Binds a floating-label text field whose root view is itself a TextInputLayout containing a
 * TextInputEditText. inflate creates the tree and hands it to bind. bind performs one lookup for
 * the edit text. The textInputLayout field is filled by casting the root, not by a search, so it
 * and getRoot() return the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ListItemFloatingLabelEditTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ListItemFloatingLabelEditTextBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFloatingLabelEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFloatingLabelEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The attach happens in the next step, which fails
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.list_item_floating_label_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFloatingLabelEditTextBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      // The edit text is the only child searched for. A view with this id that is not a
      // TextInputEditText throws ClassCastException at this assignment.
      id = R.id.edit_text;
      TextInputEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // No lookup is done for this field. A root that is not a TextInputLayout throws
      // ClassCastException here, after edit_text was already found.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      // The same cast root is passed twice, as the private root and as the public textInputLayout
      // field.
      return new ListItemFloatingLabelEditTextBinding((TextInputLayout) rootView, editText,
          textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
