/*
 * Binds the text-area item, whose root is a Material TextInputLayout wrapping a TextInputEditText.
 * Only the edit text is looked up by id. The layout field is the root itself, so textInputLayout
 * and getRoot return the same object, and both inflate overloads funnel into bind.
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

public final class ListItemTextAreaBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editTextInput;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ListItemTextAreaBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editTextInput, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editTextInput = editTextInput;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A given parent contributes layout params only, and attaching
    // below needs it to be non-null.
    View root = inflater.inflate(R.layout.list_item_text_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextAreaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // This is the only required child; if it is absent, bind throws naming this id.
      id = R.id.editTextInput;
      TextInputEditText editTextInput = rootView.findViewById(id);
      if (editTextInput == null) {
        break missingId;
      }

      // The cast follows the lookup, so a missing edit text is reported before a wrong root type
      // would throw ClassCastException.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      return new ListItemTextAreaBinding((TextInputLayout) rootView, editTextInput, textInputLayout);
    }
    // getResourceName returns the package:type/entry form of the id, which becomes the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
