/*
 * Binds the support screen layout: a NestedScrollView root holding one TextView and four included
 * rows. inflate builds R.layout.fragment_support and hands the root to bind. bind finds each child
 * by id. For the included rows, it wraps the found view in a nested binding,
 * SettingsItemAboutBinding or SettingsItemTextBinding, so callers reach the rows' own children
 * through those objects. A missing id ends in a NullPointerException naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding, not a view: it wraps whatever bind found under id about.
   */
  @NonNull
  public final SettingsItemAboutBinding about;

  @NonNull
  public final TextView features;

  /**
   * helpCenter, moeSupport and whatSNew share the SettingsItemTextBinding type, but each is a
   * separate object over a different included row.
   */
  @NonNull
  public final SettingsItemTextBinding helpCenter;

  @NonNull
  public final SettingsItemTextBinding moeSupport;

  @NonNull
  public final SettingsItemTextBinding whatSNew;

  private FragmentSupportBinding(@NonNull NestedScrollView rootView,
      @NonNull SettingsItemAboutBinding about, @NonNull TextView features,
      @NonNull SettingsItemTextBinding helpCenter, @NonNull SettingsItemTextBinding moeSupport,
      @NonNull SettingsItemTextBinding whatSNew) {
    this.rootView = rootView;
    this.about = about;
    this.features = features;
    this.helpCenter = helpCenter;
    this.moeSupport = moeSupport;
    this.whatSNew = whatSNew;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches below only on request. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.about;
      // Included rows are fetched as plain View, because the nested bind call, not this method,
      // resolves their children.
      View about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }
      // The nested bind runs before the next id is tried. If it throws, that exception leaves this
      // method before features is even looked up.
      SettingsItemAboutBinding binding_about = SettingsItemAboutBinding.bind(about);

      id = R.id.features;
      TextView features = rootView.findViewById(id);
      if (features == null) {
        break missingId;
      }

      id = R.id.help_center;
      View helpCenter = rootView.findViewById(id);
      if (helpCenter == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_helpCenter = SettingsItemTextBinding.bind(helpCenter);

      id = R.id.moe_support;
      View moeSupport = rootView.findViewById(id);
      if (moeSupport == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_moeSupport = SettingsItemTextBinding.bind(moeSupport);

      id = R.id.what_s_new;
      View whatSNew = rootView.findViewById(id);
      if (whatSNew == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_whatSNew = SettingsItemTextBinding.bind(whatSNew);

      // Casting requires the root passed to bind to be a NestedScrollView; otherwise this throws
      // ClassCastException.
      return new FragmentSupportBinding((NestedScrollView) rootView, binding_about, features,
          binding_helpCenter, binding_moeSupport, binding_whatSNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
