/*
 * Binds the label_border_input_list_item layout, whose only view is an EditText that is both the
 * root and the input field. inflate builds it, and bind checks for null and casts, with no id
 * lookups.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LabelBorderInputListItemBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText editTextInput;

  /**
   * bind passes the same object for both arguments, so editTextInput and getRoot always return one
   * view.
   */
  private LabelBorderInputListItemBinding(@NonNull EditText rootView,
      @NonNull EditText editTextInput) {
    this.rootView = rootView;
    this.editTextInput = editTextInput;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBorderInputListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelBorderInputListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_border_input_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBorderInputListItemBinding bind(@NonNull View rootView) {
    // Needed because a cast of null succeeds, so a null root would otherwise be stored unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException.
    EditText editTextInput = (EditText) rootView;

    return new LabelBorderInputListItemBinding((EditText) rootView, editTextInput);
  }
}
