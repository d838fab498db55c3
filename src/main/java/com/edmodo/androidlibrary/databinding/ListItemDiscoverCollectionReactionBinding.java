/*
 * Wraps the reaction list-item layout so callers reach its LinearLayout root, its two
 * ProgressTextButtons and its two TextViews as typed final fields instead of repeated lookups.
 * Both inflate overloads inflate the layout and hand the result to bind. bind finds each child by
 * id in a fixed order and either builds the holder or throws, naming the first id it could not
 * find. The fields never change after construction, so one instance stays tied to one inflated
 * view tree.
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
import com.edmodo.app.widget.ProgressTextButton;

public final class ListItemDiscoverCollectionReactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressTextButton btnNo;

  @NonNull
  public final ProgressTextButton btnYes;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ListItemDiscoverCollectionReactionBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton btnNo, @NonNull ProgressTextButton btnYes,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverCollectionReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so it still uses parent to build the root's
   * layout params without attaching it. Attaching happens afterwards through addView, so a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static ListItemDiscoverCollectionReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_collection_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverCollectionReactionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_no;
      ProgressTextButton btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      ProgressTextButton btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ListItemDiscoverCollectionReactionBinding((LinearLayout) rootView, btnNo, btnYes,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
