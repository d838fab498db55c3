/*
 * Holds typed references to the view_agenda_config_option layout: a LinearLayout root holding an
 * indicator image, a bordered RelativeLayout and three text views. Either inflate overload builds
 * the layout and hands its root to bind. bind looks up the five required children by id, one after
 * another, and builds the binding only when all are present. Otherwise it throws, naming the first
 * id it could not find, so a binding never holds a null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ViewAgendaConfigOptionBinding implements ViewBinding {
  /**
   * Root of the layout; it stays private and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAgendaOptionIndicator;

  @NonNull
  public final RelativeLayout rlAgendaOptionBorder;

  @NonNull
  public final AppCompatTextView tvAgendaOptionContent;

  @NonNull
  public final AppCompatTextView tvAgendaOptionTip;

  @NonNull
  public final AppCompatTextView tvAgendaOptionTitle;

  /**
   * Private, so instances come only from bind, which has checked each argument for null first.
   */
  private ViewAgendaConfigOptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAgendaOptionIndicator,
      @NonNull RelativeLayout rlAgendaOptionBorder,
      @NonNull AppCompatTextView tvAgendaOptionContent,
      @NonNull AppCompatTextView tvAgendaOptionTip, @NonNull AppCompatTextView tvAgendaOptionTitle) {
    this.rootView = rootView;
    this.ivAgendaOptionIndicator = ivAgendaOptionIndicator;
    this.rlAgendaOptionBorder = rlAgendaOptionBorder;
    this.tvAgendaOptionContent = tvAgendaOptionContent;
    this.tvAgendaOptionTip = tvAgendaOptionTip;
    this.tvAgendaOptionTitle = tvAgendaOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaConfigOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and the
    // caller has to add the root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaConfigOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to size the root's layout params, never to attach it here. Attaching
    // happens below when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_agenda_config_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaConfigOptionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first one missing.
    int id;
    // The lookup order sets which id is reported. For example, if the indicator and border views
    // exist but tvAgendaOptionContent does not, id holds R.id.tvAgendaOptionContent when the block
    // is left, and the two remaining title and tip lookups are never tried.
    missingId: {
      id = R.id.ivAgendaOptionIndicator;
      AppCompatImageView ivAgendaOptionIndicator = rootView.findViewById(id);
      if (ivAgendaOptionIndicator == null) {
        break missingId;
      }

      id = R.id.rlAgendaOptionBorder;
      RelativeLayout rlAgendaOptionBorder = rootView.findViewById(id);
      if (rlAgendaOptionBorder == null) {
        break missingId;
      }

      id = R.id.tvAgendaOptionContent;
      AppCompatTextView tvAgendaOptionContent = rootView.findViewById(id);
      if (tvAgendaOptionContent == null) {
        break missingId;
      }

      id = R.id.tvAgendaOptionTip;
      AppCompatTextView tvAgendaOptionTip = rootView.findViewById(id);
      if (tvAgendaOptionTip == null) {
        break missingId;
      }

      id = R.id.tvAgendaOptionTitle;
      AppCompatTextView tvAgendaOptionTitle = rootView.findViewById(id);
      if (tvAgendaOptionTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ViewAgendaConfigOptionBinding((LinearLayout) rootView, ivAgendaOptionIndicator,
          rlAgendaOptionBorder, tvAgendaOptionContent, tvAgendaOptionTip, tvAgendaOptionTitle);
    }
    // Converts the failed id into its full resource name, so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
