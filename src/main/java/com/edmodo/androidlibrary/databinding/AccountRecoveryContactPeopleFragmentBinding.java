/*
 * Holds typed references to the RecyclerView and heading text of
 * account_recovery_contact_people_fragment. Inflation and an already-built tree both go through
 * bind, which resolves recycler_view, then text_view_heading, and builds the binding only when
 * each is found. Fields are final, so a binding always refers to the tree it was made from; a new
 * tree needs a new bind call.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AccountRecoveryContactPeopleFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewHeading;

  private AccountRecoveryContactPeopleFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewHeading) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textViewHeading = textViewHeading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryContactPeopleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryContactPeopleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; attaching is done separately
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.account_recovery_contact_people_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryContactPeopleFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_heading;
      TextView textViewHeading = rootView.findViewById(id);
      if (textViewHeading == null) {
        break missingId;
      }

      // Requires the layout root to be a ScrollView; the RecyclerView need not be a direct child,
      // since findViewById searches all descendants.
      return new AccountRecoveryContactPeopleFragmentBinding((ScrollView) rootView, recyclerView,
          textViewHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
