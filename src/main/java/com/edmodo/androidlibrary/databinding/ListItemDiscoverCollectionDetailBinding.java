/*
 * Binds the list_item_discover_collection_detail layout: a LinearLayout root plus four children,
 * which are a CollectionFindUsefulCountView, an ImageView, an ExpandableTextView and a TextView.
 * Either inflate overload builds the tree and calls bind. bind finds each child by id in order and
 * creates the binding only when all four exist. The first missing child triggers a
 * NullPointerException naming its resource name.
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
import com.edmodo.app.widget.ExpandableTextView;

public final class ListItemDiscoverCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollectionFindUsefulCountView findUsefulCountView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final TextView tvName;

  private ListItemDiscoverCollectionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CollectionFindUsefulCountView findUsefulCountView, @NonNull ImageView ivCover,
      @NonNull ExpandableTextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.findUsefulCountView = findUsefulCountView;
    this.ivCover = ivCover;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view to the parent when attachToParent is true; that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_discover_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverCollectionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Every step stores its id before searching, so a break leaves the failing id for the error
      // message.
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

      // Here tv_description is typed as ExpandableTextView, so the view under that id in this
      // layout must be of that type. Any other type throws ClassCastException on assignment.
      id = R.id.tv_description;
      ExpandableTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // All four children are present at this point. The cast requires the layout root to be a
      // LinearLayout.
      return new ListItemDiscoverCollectionDetailBinding((LinearLayout) rootView,
          findUsefulCountView, ivCover, tvDescription, tvName);
    }
    // Resolves the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
