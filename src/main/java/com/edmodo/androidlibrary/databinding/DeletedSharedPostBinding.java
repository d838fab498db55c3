/*
 * Binds the deleted_shared_post layout: a LinearLayout root that also serves as sharedPostRoot,
 * plus one TextView found by id. inflate creates the layout and calls bind, which either returns
 * the binding or throws a NullPointerException naming the missing view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DeletedSharedPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sharedPostRoot;

  @NonNull
  public final TextView textViewDescription;

  private DeletedSharedPostBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sharedPostRoot, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.sharedPostRoot = sharedPostRoot;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletedSharedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletedSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. Adding the root by hand keeps it as the return value, and
    // it requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.deleted_shared_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletedSharedPostBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // sharedPostRoot is the root cast, not a lookup, so it always equals getRoot. A root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout sharedPostRoot = (LinearLayout) rootView;

      id = R.id.text_view_description;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      return new DeletedSharedPostBinding((LinearLayout) rootView, sharedPostRoot,
          textViewDescription);
    }
    // Only a missing text_view_description can reach this point, so its full resource name is the
    // one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
