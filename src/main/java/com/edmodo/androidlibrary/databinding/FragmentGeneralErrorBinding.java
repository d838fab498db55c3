/*
 * Binds the fragment_general_error layout: a NestedScrollView root holding a button, an image and
 * two text views. inflate builds the view tree and hands its root to bind. bind looks up each
 * child by id and either returns a binding holding all four or throws naming the first view it
 * could not find. The fields are final and set once, so a binding reflects the tree it was built
 * from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentGeneralErrorBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatTextView tvErrorDesc;

  @NonNull
  public final AppCompatTextView tvErrorTitle;

  private FragmentGeneralErrorBinding(@NonNull NestedScrollView rootView, @NonNull Button btnCta,
      @NonNull AppCompatImageView ivError, @NonNull AppCompatTextView tvErrorDesc,
      @NonNull AppCompatTextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.ivError = ivError;
    this.tvErrorDesc = tvErrorDesc;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, and attaching happens
    // afterwards so bind still receives that root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_general_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // findViewById searches rootView and all its descendants. Checks run in constructor order, so
    // if btnCta exists but ivError is absent, id holds R.id.ivError at the break and the text
    // views are never looked up.
    missingId: {
      id = R.id.btnCta;
      Button btnCta = rootView.findViewById(id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.ivError;
      AppCompatImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvErrorDesc;
      AppCompatTextView tvErrorDesc = rootView.findViewById(id);
      if (tvErrorDesc == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      AppCompatTextView tvErrorTitle = rootView.findViewById(id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new FragmentGeneralErrorBinding((NestedScrollView) rootView, btnCta, ivError,
          tvErrorDesc, tvErrorTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
