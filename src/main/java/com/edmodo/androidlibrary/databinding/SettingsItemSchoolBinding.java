/*
 * Holds direct references to the ten child views of the school row layout, so callers can reach
 * them without doing their own lookups. A binding is made in one of two ways: inflate builds the
 * layout and hands the new root to bind, or bind is called on a view tree that already exists.
 * bind resolves every id once, up front. It either returns a binding with all fields set or
 * throws, so a returned instance never holds a missing view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SettingsItemSchoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEnterprise;

  @NonNull
  public final ImageView ivSchoolArrow;

  @NonNull
  public final FrameLayout layoutControl;

  @NonNull
  public final LinearLayout layoutPendingSchoolPanel;

  @NonNull
  public final TextView tvCancelRequest;

  @NonNull
  public final TextView tvJoinedReject;

  @NonNull
  public final TextView tvJoinedSchoolName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvValue;

  private SettingsItemSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEnterprise, @NonNull ImageView ivSchoolArrow,
      @NonNull FrameLayout layoutControl, @NonNull LinearLayout layoutPendingSchoolPanel,
      @NonNull TextView tvCancelRequest, @NonNull TextView tvJoinedReject,
      @NonNull TextView tvJoinedSchoolName, @NonNull TextView tvName, @NonNull TextView tvStatus,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivEnterprise = ivEnterprise;
    this.ivSchoolArrow = ivSchoolArrow;
    this.layoutControl = layoutControl;
    this.layoutPendingSchoolPanel = layoutPendingSchoolPanel;
    this.tvCancelRequest = tvCancelRequest;
    this.tvJoinedReject = tvJoinedReject;
    this.tvJoinedSchoolName = tvJoinedSchoolName;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout params by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type from
    // the root element's attributes. Attaching is always left to the next step, so the view is
    // added at most once and the same root reaches bind either way.
    View root = inflater.inflate(R.layout.settings_item_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemSchoolBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit. Each lookup first stores its id in id, so a
    // break leaves id naming the first view that was not found, in the order listed below, and
    // later ids are never searched.
    missingId: {
      id = R.id.iv_enterprise;
      ImageView ivEnterprise = rootView.findViewById(id);
      if (ivEnterprise == null) {
        break missingId;
      }

      id = R.id.iv_school_arrow;
      ImageView ivSchoolArrow = rootView.findViewById(id);
      if (ivSchoolArrow == null) {
        break missingId;
      }

      id = R.id.layoutControl;
      FrameLayout layoutControl = rootView.findViewById(id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layoutPendingSchoolPanel;
      LinearLayout layoutPendingSchoolPanel = rootView.findViewById(id);
      if (layoutPendingSchoolPanel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_request;
      TextView tvCancelRequest = rootView.findViewById(id);
      if (tvCancelRequest == null) {
        break missingId;
      }

      id = R.id.tvJoinedReject;
      TextView tvJoinedReject = rootView.findViewById(id);
      if (tvJoinedReject == null) {
        break missingId;
      }

      id = R.id.tvJoinedSchoolName;
      TextView tvJoinedSchoolName = rootView.findViewById(id);
      if (tvJoinedSchoolName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root is cast to ConstraintLayout, so a
      // root of another type fails here with a ClassCastException rather than with the
      // missing-view error.
      return new SettingsItemSchoolBinding((ConstraintLayout) rootView, ivEnterprise, ivSchoolArrow,
          layoutControl, layoutPendingSchoolPanel, tvCancelRequest, tvJoinedReject,
          tvJoinedSchoolName, tvName, tvStatus, tvValue);
    }
    // Turns the numeric id into its full resource name for the message, so a missing tvStatus is
    // reported as a package-qualified id/tvStatus name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
