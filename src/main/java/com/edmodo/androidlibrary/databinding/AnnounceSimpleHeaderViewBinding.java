/*
 * Binds the announce_simple_header_view layout, a LinearLayout root with a collapse icon, a header
 * row and two labels. inflate loads the layout and passes its root to bind. bind looks up the
 * children in order and throws a NullPointerException naming the first missing id. The
 * llAnnounceSimpleView field is the root itself, not a child.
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

public final class AnnounceSimpleHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView announcementCollapse;

  @NonNull
  public final LinearLayout llAnnounceHeader;

  @NonNull
  public final LinearLayout llAnnounceSimpleView;

  @NonNull
  public final TextView tvAnnounceHeader;

  @NonNull
  public final TextView tvAnnounceSeeAll;

  private AnnounceSimpleHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView announcementCollapse, @NonNull LinearLayout llAnnounceHeader,
      @NonNull LinearLayout llAnnounceSimpleView, @NonNull TextView tvAnnounceHeader,
      @NonNull TextView tvAnnounceSeeAll) {
    this.rootView = rootView;
    this.announcementCollapse = announcementCollapse;
    this.llAnnounceHeader = llAnnounceHeader;
    this.llAnnounceSimpleView = llAnnounceSimpleView;
    this.tvAnnounceHeader = tvAnnounceHeader;
    this.tvAnnounceSeeAll = tvAnnounceSeeAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnounceSimpleHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnounceSimpleHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.announce_simple_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnounceSimpleHeaderViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the error message names if that lookup fails.
    int id;
    // A failed lookup breaks out of this block to the throw, so the constructor runs only when all
    // four lookups succeed.
    missingId: {
      id = R.id.announcement_collapse;
      ImageView announcementCollapse = (ImageView) rootView.findViewById(id);
      if (announcementCollapse == null) {
        break missingId;
      }

      id = R.id.llAnnounceHeader;
      LinearLayout llAnnounceHeader = (LinearLayout) rootView.findViewById(id);
      if (llAnnounceHeader == null) {
        break missingId;
      }

      // This field is the root itself rather than a found child, so id is left as
      // R.id.llAnnounceHeader and no null check is needed.
      LinearLayout llAnnounceSimpleView = (LinearLayout) rootView;

      id = R.id.tv_announce_header;
      TextView tvAnnounceHeader = (TextView) rootView.findViewById(id);
      if (tvAnnounceHeader == null) {
        break missingId;
      }

      id = R.id.tv_announce_see_all;
      TextView tvAnnounceSeeAll = (TextView) rootView.findViewById(id);
      if (tvAnnounceSeeAll == null) {
        break missingId;
      }

      // rootView and llAnnounceSimpleView are passed the same LinearLayout, so either reference
      // reaches the root.
      return new AnnounceSimpleHeaderViewBinding((LinearLayout) rootView, announcementCollapse,
          llAnnounceHeader, llAnnounceSimpleView, tvAnnounceHeader, tvAnnounceSeeAll);
    }
    // The message names the first id whose lookup returned null, for example tv_announce_see_all
    // if only that label were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
