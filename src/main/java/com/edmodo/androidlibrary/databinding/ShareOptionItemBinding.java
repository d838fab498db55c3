/*
 * Binds one share option row: an audience icon, a custom check box, and name and description text
 * views in a linear root. inflate creates the row, optionally under a parent, and passes it to
 * bind. bind resolves the four children by id and either returns a binding holding all of them or
 * throws for the first one not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoCheckBox;

public final class ShareOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audienceIcon;

  /**
   * Typed as the app's own check box widget. bind assigns the lookup straight to this type, so a
   * view with this id of a different class fails with a ClassCastException.
   */
  @NonNull
  public final EdmodoCheckBox checkBox;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewName;

  private ShareOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audienceIcon, @NonNull EdmodoCheckBox checkBox,
      @NonNull TextView textViewDescription, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.audienceIcon = audienceIcon;
    this.checkBox = checkBox;
    this.textViewDescription = textViewDescription;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens afterwards, so
    // the returned binding wraps the row and not the parent.
    View root = inflater.inflate(R.layout.share_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareOptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audience_icon;
      ImageView audienceIcon = rootView.findViewById(id);
      if (audienceIcon == null) {
        break missingId;
      }

      id = R.id.check_box;
      EdmodoCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      return new ShareOptionItemBinding((LinearLayout) rootView, audienceIcon, checkBox,
          textViewDescription, textViewName);
    }
    // id still holds the lookup that failed. For example, when only the check box is absent, the
    // message resolves to the check_box resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
