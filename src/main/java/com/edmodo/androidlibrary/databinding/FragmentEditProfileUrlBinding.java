/*
 * Gives typed access to the views of the fragment_edit_profile_url layout: edit and save buttons,
 * a FrontFixedEditText for the URL, its LinearLayout container, and three text views under a
 * FrameLayout root. inflate creates the view tree and always passes it to bind. bind runs seven
 * lookups in a fixed order and stops at the first absent id. It then turns that id into a resource
 * name for the exception message, so a caller gets either a binding with every field non-null or
 * no binding at all.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.FrontFixedEditText;

public final class FragmentEditProfileUrlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FrontFixedEditText etProfileUrl;

  @NonNull
  public final LinearLayout llProfileUrl;

  @NonNull
  public final TextView tvProfileUrlCheck;

  @NonNull
  public final TextView tvProfileUrlDesc;

  @NonNull
  public final TextView tvProfileUrlTitle;

  private FragmentEditProfileUrlBinding(@NonNull FrameLayout rootView, @NonNull Button btnEdit,
      @NonNull Button btnSave, @NonNull FrontFixedEditText etProfileUrl,
      @NonNull LinearLayout llProfileUrl, @NonNull TextView tvProfileUrlCheck,
      @NonNull TextView tvProfileUrlDesc, @NonNull TextView tvProfileUrlTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnSave = btnSave;
    this.etProfileUrl = etProfileUrl;
    this.llProfileUrl = llProfileUrl;
    this.tvProfileUrlCheck = tvProfileUrlCheck;
    this.tvProfileUrlDesc = tvProfileUrlDesc;
    this.tvProfileUrlTitle = tvProfileUrlTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, because the attach flag passed is false.
    // A given parent only shapes the root's layout params, and the manual addView below runs only
    // when attachToParent is true, which then needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_profile_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileUrlBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then looks it up, so after a break, id holds the first
    // missing view's id. Views later in the order are never searched once one is missing.
    missingId: {
      id = R.id.btnEdit;
      Button btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etProfileUrl;
      // findViewById's return type is inferred from this local, so a view with this id that is not
      // a FrontFixedEditText throws a ClassCastException instead of reaching the null check.
      FrontFixedEditText etProfileUrl = rootView.findViewById(id);
      if (etProfileUrl == null) {
        break missingId;
      }

      id = R.id.llProfileUrl;
      LinearLayout llProfileUrl = rootView.findViewById(id);
      if (llProfileUrl == null) {
        break missingId;
      }

      id = R.id.tvProfileUrlCheck;
      TextView tvProfileUrlCheck = rootView.findViewById(id);
      if (tvProfileUrlCheck == null) {
        break missingId;
      }

      id = R.id.tvProfileUrlDesc;
      TextView tvProfileUrlDesc = rootView.findViewById(id);
      if (tvProfileUrlDesc == null) {
        break missingId;
      }

      id = R.id.tvProfileUrlTitle;
      TextView tvProfileUrlTitle = rootView.findViewById(id);
      if (tvProfileUrlTitle == null) {
        break missingId;
      }

      // The cast ties the binding to a FrameLayout root; any other root type fails here even when
      // all seven children were found.
      return new FragmentEditProfileUrlBinding((FrameLayout) rootView, btnEdit, btnSave,
          etProfileUrl, llProfileUrl, tvProfileUrlCheck, tvProfileUrlDesc, tvProfileUrlTitle);
    }
    // getResourceName returns the package:type/entry form of the id, for example ending in
    // id/btnSave when only the save button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
