/*
 * Binds layout dialog_fragment_resource_flag_reason_additional, giving typed access to a report
 * button, a free-text field, a back image, a label, a selected-reason text and a title. Callers
 * inflate it through either inflate overload or pass an existing root to bind. bind finds all six
 * children by ID, mixing snake_case IDs with the camelCase tvTitle, and throws naming the first
 * one that is absent. The root must be a RelativeLayout for the final cast to succeed.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DialogFragmentResourceFlagReasonAdditionalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final EditText etMoreInfo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvProviderMoreInfoLabel;

  @NonNull
  public final TextView tvSelectedReason;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentResourceFlagReasonAdditionalBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReport, @NonNull EditText etMoreInfo, @NonNull ImageView ivBack,
      @NonNull TextView tvProviderMoreInfoLabel, @NonNull TextView tvSelectedReason,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.etMoreInfo = etMoreInfo;
    this.ivBack = ivBack;
    this.tvProviderMoreInfoLabel = tvProviderMoreInfoLabel;
    this.tvSelectedReason = tvSelectedReason;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonAdditionalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonAdditionalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to parent.addView instead of the inflater, so the returned view and the
    // view bound are the layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_resource_flag_reason_additional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonAdditionalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and id is overwritten before each one, so after a
    // break the exception names the first missing child. For example, if et_more_info and tvTitle
    // are both absent, only et_more_info is reported.
    missingId: {
      id = R.id.btn_report;
      Button btnReport = rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.et_more_info;
      EditText etMoreInfo = rootView.findViewById(id);
      if (etMoreInfo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_provider_more_info_label;
      TextView tvProviderMoreInfoLabel = rootView.findViewById(id);
      if (tvProviderMoreInfoLabel == null) {
        break missingId;
      }

      id = R.id.tv_selected_reason;
      TextView tvSelectedReason = rootView.findViewById(id);
      if (tvSelectedReason == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new DialogFragmentResourceFlagReasonAdditionalBinding((RelativeLayout) rootView,
          btnReport, etMoreInfo, ivBack, tvProviderMoreInfoLabel, tvSelectedReason, tvTitle);
    }
    // getResourceName expands the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
