/*
 * Binds the fragment_new_email_for_personal layout. It has a FrameLayout root holding a next
 * button with progress, an email field, a repeat-email field of a custom EditText type, a flow
 * view, an inner FrameLayout, and title and description texts. inflate builds the tree and passes
 * its root to bind. bind resolves seven children by id in constructor order and either returns a
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.auth.onboarding.FlowView;
import com.edmodo.app.widget.NoPastyEditText;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentNewEmailForPersonalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final NoPastyEditText etRepeatEmail;

  @NonNull
  public final FlowView flowView;

  /**
   * Looked up separately under R.id.normal_view; getRoot returns rootView, not this field.
   */
  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewEmailForPersonalBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etEmail,
      @NonNull NoPastyEditText etRepeatEmail, @NonNull FlowView flowView,
      @NonNull FrameLayout normalView, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etRepeatEmail = etRepeatEmail;
    this.flowView = flowView;
    this.normalView = normalView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewEmailForPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewEmailForPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself so bind can cast it. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_new_email_for_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewEmailForPersonalBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: with btnNext, etEmail and etRepeatEmail present but flowView missing, id is
    // R.id.flowView at the break, and normal_view, tvDescription and tvTitle are never looked up.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etRepeatEmail;
      // findViewById is generic, so the result is assigned straight to the custom type. A view of
      // another type under this id would fail here with ClassCastException.
      NoPastyEditText etRepeatEmail = rootView.findViewById(id);
      if (etRepeatEmail == null) {
        break missingId;
      }

      id = R.id.flowView;
      FlowView flowView = rootView.findViewById(id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.normal_view;
      FrameLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentNewEmailForPersonalBinding((FrameLayout) rootView, btnNext, etEmail,
          etRepeatEmail, flowView, normalView, tvDescription, tvTitle);
    }
    // getResourceName turns id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
