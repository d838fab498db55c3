/*
 * Gives typed access to the fragment_edit_email layout: a FrameLayout root with three Buttons, an
 * EditText, two ImageViews, a RelativeLayout and five TextViews. inflate builds the tree and hands
 * its root to bind. bind looks up all twelve children by id in the order the fields are declared.
 * It then constructs the instance, or throws NullPointerException naming the first id that
 * returned null. Each field is public and final, so callers read the views directly but cannot
 * reassign them.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentEditEmailBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSendEmail;

  @NonNull
  public final EditText etEmailValue;

  @NonNull
  public final ImageView ivUnverified;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final RelativeLayout rlEmailValue;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvEmailValueCheck;

  @NonNull
  public final TextView tvResendEmailDesc;

  @NonNull
  public final TextView tvUnverifiedValue;

  @NonNull
  public final TextView tvVerifiedValue;

  /**
   * Private, so bind is the only caller, and it calls this only after all twelve lookups returned
   * non-null views.
   */
  private FragmentEditEmailBinding(@NonNull FrameLayout rootView, @NonNull Button btnEdit,
      @NonNull Button btnSave, @NonNull Button btnSendEmail, @NonNull EditText etEmailValue,
      @NonNull ImageView ivUnverified, @NonNull ImageView ivVerified,
      @NonNull RelativeLayout rlEmailValue, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvEmailValueCheck, @NonNull TextView tvResendEmailDesc,
      @NonNull TextView tvUnverifiedValue, @NonNull TextView tvVerifiedValue) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnSave = btnSave;
    this.btnSendEmail = btnSendEmail;
    this.etEmailValue = etEmailValue;
    this.ivUnverified = ivUnverified;
    this.ivVerified = ivVerified;
    this.rlEmailValue = rlEmailValue;
    this.tvEmailTitle = tvEmailTitle;
    this.tvEmailValueCheck = tvEmailValueCheck;
    this.tvResendEmailDesc = tvResendEmailDesc;
    this.tvUnverifiedValue = tvUnverifiedValue;
    this.tvVerifiedValue = tvVerifiedValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached and its root layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build suitable layout params, and false keeps the
    // return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_edit_email, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run top to bottom and stop at the first null. For example, if btnSave and
    // tvVerifiedValue are both absent, only btnSave is reported because id is not reassigned after
    // the break.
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

      id = R.id.btnSendEmail;
      Button btnSendEmail = rootView.findViewById(id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.etEmailValue;
      // findViewById is generic, so a view with this id but of another class fails the assignment
      // with ClassCastException instead of taking the null branch; the same holds for every lookup
      // here.
      EditText etEmailValue = rootView.findViewById(id);
      if (etEmailValue == null) {
        break missingId;
      }

      id = R.id.ivUnverified;
      ImageView ivUnverified = rootView.findViewById(id);
      if (ivUnverified == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = rootView.findViewById(id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.rlEmailValue;
      RelativeLayout rlEmailValue = rootView.findViewById(id);
      if (rlEmailValue == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = rootView.findViewById(id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvEmailValueCheck;
      TextView tvEmailValueCheck = rootView.findViewById(id);
      if (tvEmailValueCheck == null) {
        break missingId;
      }

      id = R.id.tvResendEmailDesc;
      TextView tvResendEmailDesc = rootView.findViewById(id);
      if (tvResendEmailDesc == null) {
        break missingId;
      }

      id = R.id.tvUnverifiedValue;
      TextView tvUnverifiedValue = rootView.findViewById(id);
      if (tvUnverifiedValue == null) {
        break missingId;
      }

      id = R.id.tvVerifiedValue;
      TextView tvVerifiedValue = rootView.findViewById(id);
      if (tvVerifiedValue == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other class throws ClassCastException.
      return new FragmentEditEmailBinding((FrameLayout) rootView, btnEdit, btnSave, btnSendEmail,
          etEmailValue, ivUnverified, ivVerified, rlEmailValue, tvEmailTitle, tvEmailValueCheck,
          tvResendEmailDesc, tvUnverifiedValue, tvVerifiedValue);
    }
    // getResourceName maps the numeric id to its full resource name so the message identifies the
    // view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
