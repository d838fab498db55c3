/*
 * Binds the switch row: a LinearLayout root with a SwitchCompat and a label TextView. bind casts
 * the root first, then looks up the switch and then the label, stopping at the first missing id.
 * Both inflate overloads route through bind, so the same checks apply whether the view was just
 * inflated or supplied by the caller.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Same object as the private root that getRoot returns, because bind passes the one cast root
   * for both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final TextView textViewLabel;

  private ListItemSwitchBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchToggle, @NonNull TextView textViewLabel) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.switchToggle = switchToggle;
    this.textViewLabel = textViewLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a LinearLayout fails with
      // ClassCastException even when both children exist.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.switch_toggle;
      SwitchCompat switchToggle = rootView.findViewById(id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = rootView.findViewById(id);
      if (textViewLabel == null) {
        break missingId;
      }

      return new ListItemSwitchBinding(rootView_, rootView_, switchToggle, textViewLabel);
    }
    // Because id is reassigned just before each lookup, a missing label produces the label's
    // resource name, not the switch's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
