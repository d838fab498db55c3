/*
 * Binds a LinearLayout footer layout holding four custom button views, four RelativeLayouts, a
 * button row and two text views. Either inflate overload builds the tree and passes its root to
 * bind. bind finds the eleven looked-up views by id in field order and hands them, together with
 * the root, to the private constructor. If any lookup fails, bind throws a NullPointerException
 * naming the first missing id, so every field of a returned binding is set. footerRootView is not
 * looked up; it is the root itself.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.views.AddToPlanButton;
import com.edmodo.app.page.stream.views.CommentButton;
import com.edmodo.app.page.stream.views.LikeButton;
import com.edmodo.app.page.stream.views.ShareButton;

public final class LibMessageFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddToPlanButton buttonAddToPlan;

  @NonNull
  public final CommentButton buttonComment;

  @NonNull
  public final LikeButton buttonLike;

  @NonNull
  public final ShareButton buttonShare;

  /**
   * Same object as the private rootView, set by a cast in bind.
   */
  @NonNull
  public final LinearLayout footerRootView;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final RelativeLayout relativeLayoutButtonAddToPlan;

  @NonNull
  public final RelativeLayout relativeLayoutButtonComment;

  @NonNull
  public final RelativeLayout relativeLayoutButtonLike;

  @NonNull
  public final RelativeLayout relativeLayoutButtonShare;

  @NonNull
  public final TextView textViewLikedPost;

  @NonNull
  public final TextView tvMessageTeacher;

  /**
   * Private; only bind calls it, after all lookups succeed, and it passes the root twice, as
   * rootView and as footerRootView.
   */
  private LibMessageFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AddToPlanButton buttonAddToPlan, @NonNull CommentButton buttonComment,
      @NonNull LikeButton buttonLike, @NonNull ShareButton buttonShare,
      @NonNull LinearLayout footerRootView, @NonNull LinearLayout linearLayoutButtons,
      @NonNull RelativeLayout relativeLayoutButtonAddToPlan,
      @NonNull RelativeLayout relativeLayoutButtonComment,
      @NonNull RelativeLayout relativeLayoutButtonLike,
      @NonNull RelativeLayout relativeLayoutButtonShare, @NonNull TextView textViewLikedPost,
      @NonNull TextView tvMessageTeacher) {
    this.rootView = rootView;
    this.buttonAddToPlan = buttonAddToPlan;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.footerRootView = footerRootView;
    this.linearLayoutButtons = linearLayoutButtons;
    this.relativeLayoutButtonAddToPlan = relativeLayoutButtonAddToPlan;
    this.relativeLayoutButtonComment = relativeLayoutButtonComment;
    this.relativeLayoutButtonLike = relativeLayoutButtonLike;
    this.relativeLayoutButtonShare = relativeLayoutButtonShare;
    this.textViewLikedPost = textViewLikedPost;
    this.tvMessageTeacher = tvMessageTeacher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the footer's own root, which bind needs; parent
    // still supplies layout params. parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.lib_message_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageFooterBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // Lookups follow field order, so when several views are absent the exception names the
    // earliest, e.g. button_comment before text_view_liked_post.
    missingId: {
      id = R.id.button_add_to_plan;
      AddToPlanButton buttonAddToPlan = rootView.findViewById(id);
      if (buttonAddToPlan == null) {
        break missingId;
      }

      id = R.id.button_comment;
      CommentButton buttonComment = rootView.findViewById(id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.button_like;
      LikeButton buttonLike = rootView.findViewById(id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.button_share;
      ShareButton buttonShare = rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by id, so this step cannot break out. A root
      // that is not a LinearLayout throws ClassCastException here, after the four button lookups
      // have passed.
      LinearLayout footerRootView = (LinearLayout) rootView;

      id = R.id.linear_layout_buttons;
      LinearLayout linearLayoutButtons = rootView.findViewById(id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.relative_layout_button_add_to_plan;
      RelativeLayout relativeLayoutButtonAddToPlan = rootView.findViewById(id);
      if (relativeLayoutButtonAddToPlan == null) {
        break missingId;
      }

      id = R.id.relative_layout_button_comment;
      RelativeLayout relativeLayoutButtonComment = rootView.findViewById(id);
      if (relativeLayoutButtonComment == null) {
        break missingId;
      }

      id = R.id.relative_layout_button_like;
      RelativeLayout relativeLayoutButtonLike = rootView.findViewById(id);
      if (relativeLayoutButtonLike == null) {
        break missingId;
      }

      id = R.id.relative_layout_button_share;
      RelativeLayout relativeLayoutButtonShare = rootView.findViewById(id);
      if (relativeLayoutButtonShare == null) {
        break missingId;
      }

      id = R.id.text_view_liked_post;
      TextView textViewLikedPost = rootView.findViewById(id);
      if (textViewLikedPost == null) {
        break missingId;
      }

      id = R.id.tv_message_teacher;
      TextView tvMessageTeacher = rootView.findViewById(id);
      if (tvMessageTeacher == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; both casts yield the same object.
      return new LibMessageFooterBinding((LinearLayout) rootView, buttonAddToPlan, buttonComment,
          buttonLike, buttonShare, footerRootView, linearLayoutButtons, relativeLayoutButtonAddToPlan,
          relativeLayoutButtonComment, relativeLayoutButtonLike, relativeLayoutButtonShare,
          textViewLikedPost, tvMessageTeacher);
    }
    // Only reached through a break. id still holds the failed id, which getResourceName turns into
    // a readable name; it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
