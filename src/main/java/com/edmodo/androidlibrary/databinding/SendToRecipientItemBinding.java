/*
 * Holds typed references to a send_to_recipient_item row: a LinearLayout root with a ToggleButton,
 * two TextViews, a plain View and an included stacked-avatars section. bind looks up each child by
 * id in declaration order. The stacked_avatars_container view is passed to
 * StackedAvatarsLayoutBinding.bind and stored as that binding rather than as a raw view. A missing
 * id makes bind throw a NullPointerException with that id's resource name before any later id is
 * checked.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SendToRecipientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton checkBoxSelected;

  /**
   * Typed as another binding, so callers reach the included section's children through its fields
   * instead of looking them up again.
   */
  @NonNull
  public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView tvGroupTitle;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewGroupColor;

  private SendToRecipientItemBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton checkBoxSelected,
      @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer,
      @NonNull TextView textViewName, @NonNull TextView tvGroupTitle, @NonNull View viewGroupColor) {
    this.rootView = rootView;
    this.checkBoxSelected = checkBoxSelected;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
    this.textViewName = textViewName;
    this.tvGroupTitle = tvGroupTitle;
    this.viewGroupColor = viewGroupColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendToRecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendToRecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams and attaches only when asked; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.send_to_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendToRecipientItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.check_box_selected;
      ToggleButton checkBoxSelected = rootView.findViewById(id);
      if (checkBoxSelected == null) {
        break missingId;
      }

      id = R.id.stacked_avatars_container;
      View stackedAvatarsContainer = rootView.findViewById(id);
      if (stackedAvatarsContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind receives a found view; any
      // exception it raises leaves this method directly rather than through the missing-id
      // message.
      StackedAvatarsLayoutBinding binding_stackedAvatarsContainer = StackedAvatarsLayoutBinding.bind(stackedAvatarsContainer);

      // The text_view_name, tv_group_title and view_group_color checks run after the nested bind,
      // so a failure in the included section surfaces before those ids are looked at.
      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.view_group_color;
      View viewGroupColor = rootView.findViewById(id);
      if (viewGroupColor == null) {
        break missingId;
      }

      return new SendToRecipientItemBinding((LinearLayout) rootView, checkBoxSelected,
          binding_stackedAvatarsContainer, textViewName, tvGroupTitle, viewGroupColor);
    }
    // id holds the last assigned id, which is the first one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
