/*
 * Holds typed views for the facebook_ad_stream_item layout, a CardView-rooted card with text
 * views, a button, a media view and a nested icon binding. inflate creates the tree and passes its
 * root to bind. bind casts the root first, then looks up the children in order and wraps the icon
 * view with TvImageViewBinding.bind. The first id with no view ends binding with a
 * NullPointerException naming that id; otherwise every field of the returned object is set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.gms.ads.formats.MediaView;

public final class FacebookAdStreamItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as the root, not to a separate child.
   */
  @NonNull
  public final CardView cardViewContainerFacebookAd;

  @NonNull
  public final TextView facebookAdBody;

  @NonNull
  public final Button facebookAdBtn;

  @NonNull
  public final TextView facebookAdHeadline;

  /**
   * A nested binding around the view with id facebook_ad_icon rather than the view itself, so the
   * icon's own views are reached through TvImageViewBinding.
   */
  @NonNull
  public final TvImageViewBinding facebookAdIcon;

  /**
   * A MediaView from the Google Mobile Ads library, so the layout must place that class under
   * facebook_ad_media or bind fails with ClassCastException.
   */
  @NonNull
  public final MediaView facebookAdMedia;

  @NonNull
  public final TextView facebookAdTitle;

  @NonNull
  public final TextView textViewSponsored;

  /**
   * Receives both rootView and cardViewContainerFacebookAd, and bind passes the same CardView for
   * each.
   */
  private FacebookAdStreamItemBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewContainerFacebookAd, @NonNull TextView facebookAdBody,
      @NonNull Button facebookAdBtn, @NonNull TextView facebookAdHeadline,
      @NonNull TvImageViewBinding facebookAdIcon, @NonNull MediaView facebookAdMedia,
      @NonNull TextView facebookAdTitle, @NonNull TextView textViewSponsored) {
    this.rootView = rootView;
    this.cardViewContainerFacebookAd = cardViewContainerFacebookAd;
    this.facebookAdBody = facebookAdBody;
    this.facebookAdBtn = facebookAdBtn;
    this.facebookAdHeadline = facebookAdHeadline;
    this.facebookAdIcon = facebookAdIcon;
    this.facebookAdMedia = facebookAdMedia;
    this.facebookAdTitle = facebookAdTitle;
    this.textViewSponsored = textViewSponsored;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookAdStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookAdStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.facebook_ad_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookAdStreamItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The root doubles as the container, so this cast runs before any id is set. A root that is
      // not a CardView fails here with ClassCastException rather than the missing-view message. No
      // break comes before the first id assignment, so id is always set on the break path.
      CardView cardViewContainerFacebookAd = (CardView) rootView;

      id = R.id.facebook_ad_body;
      TextView facebookAdBody = rootView.findViewById(id);
      if (facebookAdBody == null) {
        break missingId;
      }

      id = R.id.facebook_ad_btn;
      Button facebookAdBtn = rootView.findViewById(id);
      if (facebookAdBtn == null) {
        break missingId;
      }

      id = R.id.facebook_ad_headline;
      TextView facebookAdHeadline = rootView.findViewById(id);
      if (facebookAdHeadline == null) {
        break missingId;
      }

      id = R.id.facebook_ad_icon;
      // Looked up as a plain View because only the nested binding needs its exact type.
      View facebookAdIcon = rootView.findViewById(id);
      if (facebookAdIcon == null) {
        break missingId;
      }
      // Runs only after the null check, so TvImageViewBinding.bind gets a found view. Any
      // exception it throws ends this bind before facebook_ad_media and the later ids are checked.
      TvImageViewBinding binding_facebookAdIcon = TvImageViewBinding.bind(facebookAdIcon);

      id = R.id.facebook_ad_media;
      MediaView facebookAdMedia = rootView.findViewById(id);
      if (facebookAdMedia == null) {
        break missingId;
      }

      id = R.id.facebook_ad_title;
      TextView facebookAdTitle = rootView.findViewById(id);
      if (facebookAdTitle == null) {
        break missingId;
      }

      id = R.id.textViewSponsored;
      TextView textViewSponsored = rootView.findViewById(id);
      if (textViewSponsored == null) {
        break missingId;
      }

      return new FacebookAdStreamItemBinding((CardView) rootView, cardViewContainerFacebookAd,
          facebookAdBody, facebookAdBtn, facebookAdHeadline, binding_facebookAdIcon,
          facebookAdMedia, facebookAdTitle, textViewSponsored);
    }
    // Holds the id of the first missing view in lookup order, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
