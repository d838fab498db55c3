/*
 * Holds the views of the activity_timeline_detail_student layout under a RelativeLayout root: an
 * image view, a title text view, and two app-specific views, a FlexibleSwipeableViewPager and a
 * PagerContainer. inflate produces the tree, and bind resolves the four ids, casting each to its
 * declared class, before building a binding whose fields are all final. A missing id aborts with a
 * NullPointerException carrying the id's resource name. A found view of the wrong class aborts
 * with ClassCastException instead.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.PagerContainer;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;

public final class ActivityTimelineDetailStudentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  /**
   * Only the reference is stored here; bind sets no adapter or listener on the pager.
   */
  @NonNull
  public final FlexibleSwipeableViewPager pager;

  @NonNull
  public final PagerContainer pagerContainer;

  @NonNull
  public final TextView textViewDetailTitle;

  private ActivityTimelineDetailStudentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewClose, @NonNull FlexibleSwipeableViewPager pager,
      @NonNull PagerContainer pagerContainer, @NonNull TextView textViewDetailTitle) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.pager = pager;
    this.pagerContainer = pagerContainer;
    this.textViewDetailTitle = textViewDetailTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimelineDetailStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; the root is added to parent afterwards. So the
   * binding's root is always the inflated layout root itself, never the parent.
   */
  @NonNull
  public static ActivityTimelineDetailStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timeline_detail_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineDetailStudentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image_view_close;
      ImageView imageViewClose = rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      // pager and pager_container are separate ids, each searched from the same root, so bind
      // succeeds however the two are nested.
      id = R.id.pager;
      FlexibleSwipeableViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_container;
      PagerContainer pagerContainer = rootView.findViewById(id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.text_view_detail_title;
      TextView textViewDetailTitle = rootView.findViewById(id);
      if (textViewDetailTitle == null) {
        break missingId;
      }

      return new ActivityTimelineDetailStudentBinding((RelativeLayout) rootView, imageViewClose,
          pager, pagerContainer, textViewDetailTitle);
    }
    // With image_view_close present but pager missing, id equals R.id.pager here and the message
    // ends with id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
