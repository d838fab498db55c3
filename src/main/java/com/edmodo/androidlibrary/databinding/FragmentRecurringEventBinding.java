/*
 * Binds the fragment_recurring_event layout: a ScrollView root with two LinearLayout containers,
 * three included divider layouts, two CheckBoxes and four TextViews. inflate builds the tree and
 * hands its root to bind, which looks up the eleven ids in field order. Plain views are stored as
 * found, while each divider's view is passed straight to GrayHorizontalDividerViewBinding.bind,
 * and the field keeps the resulting nested binding. The object is built only after every lookup
 * succeeds, so no field is ever null, and a missing id ends bind with an exception naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentRecurringEventBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llCustomRepeatContainer;

  /**
   * Holds the binding built from the divider view rather than the view itself, so code reaches the
   * divider through that nested object.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding llCustomRepeatDivider;

  @NonNull
  public final GrayHorizontalDividerViewBinding llEveryWeekDivider;

  @NonNull
  public final LinearLayout llNoRepeatContainer;

  @NonNull
  public final GrayHorizontalDividerViewBinding llRepeatOnDivider;

  @NonNull
  public final TextView tvCustomRepeat;

  @NonNull
  public final CheckBox tvCustomRepeatCheck;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEveryWeek;

  @NonNull
  public final CheckBox tvNoRepeatCheck;

  @NonNull
  public final TextView tvRepeatOn;

  private FragmentRecurringEventBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llCustomRepeatContainer,
      @NonNull GrayHorizontalDividerViewBinding llCustomRepeatDivider,
      @NonNull GrayHorizontalDividerViewBinding llEveryWeekDivider,
      @NonNull LinearLayout llNoRepeatContainer,
      @NonNull GrayHorizontalDividerViewBinding llRepeatOnDivider, @NonNull TextView tvCustomRepeat,
      @NonNull CheckBox tvCustomRepeatCheck, @NonNull TextView tvEnd,
      @NonNull TextView tvEveryWeek, @NonNull CheckBox tvNoRepeatCheck,
      @NonNull TextView tvRepeatOn) {
    this.rootView = rootView;
    this.llCustomRepeatContainer = llCustomRepeatContainer;
    this.llCustomRepeatDivider = llCustomRepeatDivider;
    this.llEveryWeekDivider = llEveryWeekDivider;
    this.llNoRepeatContainer = llNoRepeatContainer;
    this.llRepeatOnDivider = llRepeatOnDivider;
    this.tvCustomRepeat = tvCustomRepeat;
    this.tvCustomRepeatCheck = tvCustomRepeatCheck;
    this.tvEnd = tvEnd;
    this.tvEveryWeek = tvEveryWeek;
    this.tvNoRepeatCheck = tvNoRepeatCheck;
    this.tvRepeatOn = tvRepeatOn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecurringEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ScrollView root that bind needs. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_recurring_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecurringEventBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llCustomRepeatContainer;
      LinearLayout llCustomRepeatContainer = (LinearLayout) rootView.findViewById(id);
      if (llCustomRepeatContainer == null) {
        break missingId;
      }

      id = R.id.llCustomRepeatDivider;
      // Looked up as a plain View with no cast, since it is only passed on to the nested bind. The
      // null check happens here, so an absent divider is reported under llCustomRepeatDivider.
      View llCustomRepeatDivider = rootView.findViewById(id);
      if (llCustomRepeatDivider == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before later lookups run. If a
      // later id is missing, the divider bindings made so far are discarded when the exception is
      // thrown. Any exception from the nested bind leaves this method unchanged.
      GrayHorizontalDividerViewBinding binding_llCustomRepeatDivider = GrayHorizontalDividerViewBinding.bind(llCustomRepeatDivider);

      id = R.id.llEveryWeekDivider;
      View llEveryWeekDivider = rootView.findViewById(id);
      if (llEveryWeekDivider == null) {
        break missingId;
      }
      GrayHorizontalDividerViewBinding binding_llEveryWeekDivider = GrayHorizontalDividerViewBinding.bind(llEveryWeekDivider);

      id = R.id.llNoRepeatContainer;
      LinearLayout llNoRepeatContainer = (LinearLayout) rootView.findViewById(id);
      if (llNoRepeatContainer == null) {
        break missingId;
      }

      id = R.id.llRepeatOnDivider;
      View llRepeatOnDivider = rootView.findViewById(id);
      if (llRepeatOnDivider == null) {
        break missingId;
      }
      GrayHorizontalDividerViewBinding binding_llRepeatOnDivider = GrayHorizontalDividerViewBinding.bind(llRepeatOnDivider);

      id = R.id.tvCustomRepeat;
      TextView tvCustomRepeat = (TextView) rootView.findViewById(id);
      if (tvCustomRepeat == null) {
        break missingId;
      }

      id = R.id.tvCustomRepeatCheck;
      // CheckBox casts throw ClassCastException if the view under the id is a plain TextView or
      // any other non-CheckBox class.
      CheckBox tvCustomRepeatCheck = (CheckBox) rootView.findViewById(id);
      if (tvCustomRepeatCheck == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = (TextView) rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvEveryWeek;
      TextView tvEveryWeek = (TextView) rootView.findViewById(id);
      if (tvEveryWeek == null) {
        break missingId;
      }

      id = R.id.tvNoRepeatCheck;
      CheckBox tvNoRepeatCheck = (CheckBox) rootView.findViewById(id);
      if (tvNoRepeatCheck == null) {
        break missingId;
      }

      id = R.id.tvRepeatOn;
      TextView tvRepeatOn = (TextView) rootView.findViewById(id);
      if (tvRepeatOn == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all eleven lookups, so a missing id is reported
      // before a wrong root type.
      return new FragmentRecurringEventBinding((ScrollView) rootView, llCustomRepeatContainer,
          binding_llCustomRepeatDivider, binding_llEveryWeekDivider, llNoRepeatContainer,
          binding_llRepeatOnDivider, tvCustomRepeat, tvCustomRepeatCheck, tvEnd, tvEveryWeek,
          tvNoRepeatCheck, tvRepeatOn);
    }
    // If both tvEnd and tvRepeatOn are absent, the message names tvEnd, because lookups run in
    // field order and stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
