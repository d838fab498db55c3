/*
 * Wraps the due-section footer row layout: it inflates or accepts a view tree, finds four required
 * child views once, and keeps them in final fields so callers reach them without repeated lookups.
 * Both inflate overloads end in bind. bind is also the entry point when the view tree already
 * exists. It checks the children in a fixed order and reports the first absent one by its resource
 * name instead of returning a partial binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDueSectionFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView textViewSectionFooter;

  @NonNull
  public final TextView tvSeeAll;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private ListItemDueSectionFooterBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout footerContainer, @NonNull ImageView ivIcon,
      @NonNull TextView textViewSectionFooter, @NonNull TextView tvSeeAll) {
    this.rootView = rootView;
    this.footerContainer = footerContainer;
    this.ivIcon = ivIcon;
    this.textViewSectionFooter = textViewSectionFooter;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDueSectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes cannot be turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDueSectionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build the root's layout params, and attachToRoot stays
    // false so the add happens in the next step. Passing attachToParent as true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.list_item_due_section_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDueSectionFooterBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      id = R.id.footer_container;
      RelativeLayout footerContainer = rootView.findViewById(id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.text_view_section_footer;
      TextView textViewSectionFooter = rootView.findViewById(id);
      if (textViewSectionFooter == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TextView tvSeeAll = rootView.findViewById(id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. A root that is not a FrameLayout
      // therefore raises ClassCastException, not the missing-view error.
      return new ListItemDueSectionFooterBinding((FrameLayout) rootView, footerContainer, ivIcon,
          textViewSectionFooter, tvSeeAll);
    }
    // getResourceName returns the package:type/entry form, so the message names the layout entry,
    // such as the one ending in id/tv_see_all, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
