/*
 * Wraps the list_item_discover_collection layout: its LinearLayout root plus seven children, which
 * are a CollectionFindUsefulCountView, two ImageViews and four TextViews. inflate builds the tree
 * from that layout and passes it to bind. bind resolves the children by id in order, starting with
 * find_useful_count_view and ending with tv_name. It constructs the binding only when every child
 * is found. Otherwise it leaves the labelled block and throws a NullPointerException carrying the
 * missing child's resource name. Callers can therefore use each public field without null checks.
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
import com.edmodo.app.page.discover.collection.CollectionFindUsefulCountView;

public final class ListItemDiscoverCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollectionFindUsefulCountView findUsefulCountView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView ptbAction;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  private ListItemDiscoverCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull CollectionFindUsefulCountView findUsefulCountView, @NonNull ImageView ivCover,
      @NonNull ImageView ivShare, @NonNull TextView ptbAction, @NonNull TextView tvDescription,
      @NonNull TextView tvLabel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.findUsefulCountView = findUsefulCountView;
    this.ivCover = ivCover;
    this.ivShare = ivShare;
    this.ptbAction = ptbAction;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done by hand so the return
    // value stays the item root, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.list_item_discover_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // find_useful_count_view is assigned to a CollectionFindUsefulCountView. A view of another
      // type under this id throws ClassCastException on assignment instead of taking the
      // missing-view path.
      id = R.id.find_useful_count_view;
      CollectionFindUsefulCountView findUsefulCountView = rootView.findViewById(id);
      if (findUsefulCountView == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // ptbAction is typed as a TextView, so any TextView subclass with this id satisfies the
      // lookup.
      id = R.id.ptb_action;
      TextView ptbAction = rootView.findViewById(id);
      if (ptbAction == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all seven children are found. The root cast expects a LinearLayout.
      return new ListItemDiscoverCollectionBinding((LinearLayout) rootView, findUsefulCountView,
          ivCover, ivShare, ptbAction, tvDescription, tvLabel, tvName);
    }
    // id holds the lookup that returned null, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
