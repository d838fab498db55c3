/*
 * Binds the views of the group_enterprise_create_fragment layout, whose root is a ScrollView, to
 * typed final fields so callers can reach the group name and description inputs, the public and
 * private option rows, their radio images and their texts without repeated lookups. Both inflate
 * overloads end in bind. bind looks up every required ID below the root in a fixed order and
 * builds the object only when all lookups succeed. The first ID not found stops the search and is
 * reported by resource name in a NullPointerException, so a layout edit that drops or renames one
 * of these views fails at bind time rather than at first use.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class GroupEnterpriseCreateFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that bind received, cast
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etGroupDescription;

  @NonNull
  public final TextInputLayout etGroupDescriptionLayout;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final ImageView ivPrivateRadio;

  @NonNull
  public final ImageView ivPublicRadio;

  /**
   * layoutPublicGroupOption and layoutPublicPrivateOption are both ConstraintLayouts but are found
   * by separate IDs, so they are two distinct views.
   */
  @NonNull
  public final ConstraintLayout layoutPublicGroupOption;

  @NonNull
  public final FlexboxLayout layoutPublicInstitution;

  @NonNull
  public final ConstraintLayout layoutPublicPrivateOption;

  @NonNull
  public final TextView tvPrivateTips;

  @NonNull
  public final TextView tvPrivateTitle;

  @NonNull
  public final TextView tvPublicInstitution;

  @NonNull
  public final TextView tvPublicTips;

  @NonNull
  public final TextView tvPublicTitle;

  @NonNull
  public final TextView tvPublicTypes;

  /**
   * Private, so instances come only from bind, which passes a view found under the root for every
   * argument.
   */
  private GroupEnterpriseCreateFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etGroupDescription,
      @NonNull TextInputLayout etGroupDescriptionLayout, @NonNull EditText etGroupName,
      @NonNull ImageView ivPrivateRadio, @NonNull ImageView ivPublicRadio,
      @NonNull ConstraintLayout layoutPublicGroupOption,
      @NonNull FlexboxLayout layoutPublicInstitution,
      @NonNull ConstraintLayout layoutPublicPrivateOption, @NonNull TextView tvPrivateTips,
      @NonNull TextView tvPrivateTitle, @NonNull TextView tvPublicInstitution,
      @NonNull TextView tvPublicTips, @NonNull TextView tvPublicTitle,
      @NonNull TextView tvPublicTypes) {
    this.rootView = rootView;
    this.etGroupDescription = etGroupDescription;
    this.etGroupDescriptionLayout = etGroupDescriptionLayout;
    this.etGroupName = etGroupName;
    this.ivPrivateRadio = ivPrivateRadio;
    this.ivPublicRadio = ivPublicRadio;
    this.layoutPublicGroupOption = layoutPublicGroupOption;
    this.layoutPublicInstitution = layoutPublicInstitution;
    this.layoutPublicPrivateOption = layoutPublicPrivateOption;
    this.tvPrivateTips = tvPrivateTips;
    this.tvPrivateTitle = tvPrivateTitle;
    this.tvPublicInstitution = tvPublicInstitution;
    this.tvPublicTips = tvPublicTips;
    this.tvPublicTitle = tvPublicTitle;
    this.tvPublicTypes = tvPublicTypes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEnterpriseCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is attached
    // nowhere. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEnterpriseCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout params from
    // it while attaching happens only in the addView below. With attachToParent true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.group_enterprise_create_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so the lookups see the newly inflated tree in both cases.
    return bind(root);
  }

  @NonNull
  public static GroupEnterpriseCreateFragmentBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the view that was not found.
    int id;
    // A break jumps past the return to the throw below. Reaching the return means all fourteen
    // lookups found a view.
    missingId: {
      id = R.id.et_group_description;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth inside the scroll content.
      TextInputEditText etGroupDescription = rootView.findViewById(id);
      if (etGroupDescription == null) {
        break missingId;
      }

      id = R.id.etGroupDescriptionLayout;
      TextInputLayout etGroupDescriptionLayout = rootView.findViewById(id);
      if (etGroupDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText etGroupName = rootView.findViewById(id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.iv_private_radio;
      ImageView ivPrivateRadio = rootView.findViewById(id);
      if (ivPrivateRadio == null) {
        break missingId;
      }

      id = R.id.iv_public_radio;
      ImageView ivPublicRadio = rootView.findViewById(id);
      if (ivPublicRadio == null) {
        break missingId;
      }

      id = R.id.layoutPublicGroupOption;
      ConstraintLayout layoutPublicGroupOption = rootView.findViewById(id);
      if (layoutPublicGroupOption == null) {
        break missingId;
      }

      id = R.id.layoutPublicInstitution;
      FlexboxLayout layoutPublicInstitution = rootView.findViewById(id);
      if (layoutPublicInstitution == null) {
        break missingId;
      }

      id = R.id.layout_public_private_option;
      ConstraintLayout layoutPublicPrivateOption = rootView.findViewById(id);
      if (layoutPublicPrivateOption == null) {
        break missingId;
      }

      id = R.id.tvPrivateTips;
      TextView tvPrivateTips = rootView.findViewById(id);
      if (tvPrivateTips == null) {
        break missingId;
      }

      id = R.id.tvPrivateTitle;
      TextView tvPrivateTitle = rootView.findViewById(id);
      if (tvPrivateTitle == null) {
        break missingId;
      }

      id = R.id.tv_public_institution;
      TextView tvPublicInstitution = rootView.findViewById(id);
      if (tvPublicInstitution == null) {
        break missingId;
      }

      id = R.id.tv_public_tips;
      TextView tvPublicTips = rootView.findViewById(id);
      if (tvPublicTips == null) {
        break missingId;
      }

      id = R.id.tv_public_title;
      TextView tvPublicTitle = rootView.findViewById(id);
      if (tvPublicTitle == null) {
        break missingId;
      }

      id = R.id.tv_public_types;
      TextView tvPublicTypes = rootView.findViewById(id);
      if (tvPublicTypes == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView. Any other root type throws
      // ClassCastException here, even after every lookup has passed.
      return new GroupEnterpriseCreateFragmentBinding((ScrollView) rootView, etGroupDescription,
          etGroupDescriptionLayout, etGroupName, ivPrivateRadio, ivPublicRadio,
          layoutPublicGroupOption, layoutPublicInstitution, layoutPublicPrivateOption,
          tvPrivateTips, tvPrivateTitle, tvPublicInstitution, tvPublicTips, tvPublicTitle,
          tvPublicTypes);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing et_group_name view is reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
