/*
 * Binds the group_settings_group_code_item layout, a RelativeLayout root with three TextViews.
 * inflate builds the tree and passes it to bind. bind casts the root before any lookup and then
 * finds the description, group code and label views in that order. The root is stored twice:
 * privately as root, which getRoot returns, and publicly as rootView. A missing view ends in a
 * NullPointerException naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupSettingsGroupCodeItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same object as the public rootView field.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Despite its name, this is a public field that aliases the private root, not the private root
   * field that sibling classes use.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewGroupCode;

  @NonNull
  public final TextView textViewLabel;

  private GroupSettingsGroupCodeItemBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootView, @NonNull TextView textViewDescription,
      @NonNull TextView textViewGroupCode, @NonNull TextView textViewLabel) {
    this.root = root;
    this.rootView = rootView;
    this.textViewDescription = textViewDescription;
    this.textViewGroupCode = textViewGroupCode;
    this.textViewLabel = textViewLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupSettingsGroupCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the full overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingsGroupCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params but defers attaching. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.group_settings_group_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingsGroupCodeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which the error below reports.
    int id;
    missingId: {
      // The cast runs before id is assigned, so a root that is not a RelativeLayout throws a
      // ClassCastException and never reaches the missing-view error.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.text_view_description;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_group_code;
      TextView textViewGroupCode = rootView.findViewById(id);
      if (textViewGroupCode == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = rootView.findViewById(id);
      if (textViewLabel == null) {
        break missingId;
      }

      // The first two arguments are the same view: the cast root becomes the private root, and the
      // earlier cast copy becomes the public rootView.
      return new GroupSettingsGroupCodeItemBinding((RelativeLayout) rootView, rootView_,
          textViewDescription, textViewGroupCode, textViewLabel);
    }
    // Reached only from a break, at which point id holds one of the three text view ids. Its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
