/*
 * Binds the school tips layout, whose linear root holds a single required text view for the
 * enterprise tips message. inflate builds the layout under an optional parent and delegates to
 * bind. bind looks the text view up by id and either wraps both views or throws with the id's
 * resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SettingsItemSchoolTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewEnterpriseTips;

  private SettingsItemSchoolTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewEnterpriseTips) {
    this.rootView = rootView;
    this.textviewEnterpriseTips = textviewEnterpriseTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemSchoolTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemSchoolTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The view is added separately below, so the
    // root given to bind is always the inflated view itself and never the parent that the inflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.settings_item_school_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemSchoolTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textviewEnterpriseTips;
      TextView textviewEnterpriseTips = rootView.findViewById(id);
      if (textviewEnterpriseTips == null) {
        break missingId;
      }

      return new SettingsItemSchoolTipsBinding((LinearLayout) rootView, textviewEnterpriseTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
