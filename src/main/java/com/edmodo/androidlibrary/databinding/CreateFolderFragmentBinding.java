/*
 * Binds the create_folder_fragment layout, a LinearLayout root with one required EditText. inflate
 * reads the layout and passes the root to bind, which looks up that field and either returns the
 * binding or throws a NullPointerException naming the id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class CreateFolderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFolderName;

  private CreateFolderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFolderName) {
    this.rootView = rootView;
    this.etFolderName = etFolderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFolderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateFolderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attachToParent true then requires a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.create_folder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFolderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etFolderName;
      EditText etFolderName = rootView.findViewById(id);
      if (etFolderName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CreateFolderFragmentBinding((LinearLayout) rootView, etFolderName);
    }
    // Reached only when etFolderName is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
