/*
 * Binds the classes list item layout: a LinearLayout root with a restore button, a checkbox, a
 * color view, and text views for a badge count, group info and group name. inflate builds the tree
 * and passes it to bind. bind resolves the six ids in a fixed order and throws on the first one
 * that is absent, naming it. On success a binding holding all six views is returned, so callers
 * can fill a row without repeated lookups.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoCheckBox;

public final class ClassesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRestore;

  /**
   * The checkbox field uses a library-specific checkbox type, so the view with this id must be of
   * that class or the lookup's implicit cast fails.
   */
  @NonNull
  public final EdmodoCheckBox checkbox;

  /**
   * Plain View, so any view class may carry the class color in the layout.
   */
  @NonNull
  public final View classColorView;

  @NonNull
  public final TextView textViewBadgeCount;

  @NonNull
  public final TextView textViewGroupInfo;

  @NonNull
  public final TextView textViewGroupName;

  private ClassesListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnRestore,
      @NonNull EdmodoCheckBox checkbox, @NonNull View classColorView,
      @NonNull TextView textViewBadgeCount, @NonNull TextView textViewGroupInfo,
      @NonNull TextView textViewGroupName) {
    this.rootView = rootView;
    this.btnRestore = btnRestore;
    this.checkbox = checkbox;
    this.classColorView = classColorView;
    this.textViewBadgeCount = textViewBadgeCount;
    this.textViewGroupInfo = textViewGroupInfo;
    this.textViewGroupName = textViewGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; layout params come only from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item's own root for bind to wrap.
    View root = inflater.inflate(R.layout.classes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: restore button, checkbox, color view, badge count, group info,
      // group name; a missing checkbox, for instance, leaves id at R.id.checkbox and skips the
      // last four.
      id = R.id.btn_restore;
      Button btnRestore = rootView.findViewById(id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // findViewById's generic return is cast to the declared type, so a view with this id of
      // another class throws ClassCastException rather than breaking out.
      EdmodoCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.class_color_view;
      View classColorView = rootView.findViewById(id);
      if (classColorView == null) {
        break missingId;
      }

      id = R.id.text_view_badge_count;
      TextView textViewBadgeCount = rootView.findViewById(id);
      if (textViewBadgeCount == null) {
        break missingId;
      }

      id = R.id.text_view_group_info;
      TextView textViewGroupInfo = rootView.findViewById(id);
      if (textViewGroupInfo == null) {
        break missingId;
      }

      id = R.id.text_view_group_name;
      TextView textViewGroupName = rootView.findViewById(id);
      if (textViewGroupName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this throws ClassCastException.
      return new ClassesListItemBinding((LinearLayout) rootView, btnRestore, checkbox,
          classColorView, textViewBadgeCount, textViewGroupInfo, textViewGroupName);
    }
    // Only the first missing id is named, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
