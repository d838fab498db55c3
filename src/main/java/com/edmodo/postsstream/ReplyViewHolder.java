package com.edmodo.postsstream;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.postsstream.Reply;
import com.edmodo.network.VolleyManager;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.lang.DateUtil;
import com.edmodo.util.system.DeviceUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/** ViewHolder class for each of the comment item under the post. */
public class ReplyViewHolder {

  private static final boolean IS_XHDPI_OR_GREATER
      = DeviceUtil.isDisplayXhdpiOrGreater();
  /**
   * Read once when the class loads; a later change to the string resource does not reach this
   * value.
   */
  private static final String ME = Edmodo.getStringById(R.string.me);
  /**
   * One builder is shared by every instance, which holds only while all binding happens on one
   * thread and the text view takes its own copy of the text.
   */
  private static final SpannableStringBuilder SPANNABLE_STRING_BUILDER
      = new SpannableStringBuilder();
  private static final StyleSpan BOLD_STYLE_SPAN =
      new StyleSpan(Typeface.BOLD);
  private static final ForegroundColorSpan BLUE_COLOR_SPAN =
      new ForegroundColorSpan(Edmodo.getColorById(R.color.blue_text));

  private View rootView;
  private NetworkImageView profileImageView;
  private TextView senderTextView;
  private TextView replyTextView;

  public ReplyViewHolder(View root) {
    this.rootView = root;
    this.profileImageView = (NetworkImageView) root.findViewById(
        R.id.profile_image_view);
    this.senderTextView = (TextView) root.findViewById(R.id.sender_text_view);
    this.replyTextView = (TextView) root.findViewById(R.id.reply_text);
  }

  /**
   * Sets this {@link ReplyViewHolder}'s views with the given reply.
   *
   * @param reply The reply whose information will be displayed by the view
   *   associated with this {@link ReplyViewHolder}.
   */
  public void setReply(Reply reply) {
    if (reply == null) {
      rootView.setVisibility(View.GONE);
    } else {
      rootView.setVisibility(View.VISIBLE);

      User replyCreator = reply.getUser();
      // On xhdpi or denser screens the avatar URL is used instead of the profile image URL.
      String profileImageUrl = IS_XHDPI_OR_GREATER ?
          replyCreator.getAvatarImageUrl() :
          replyCreator.getProfileImageUrl();
      // The default and error images are set before the URL so that a recycled view shows the
      // placeholder, not the previous user's picture, while loading.
      profileImageView.setDefaultImageResId(R.drawable.default_profile_pic);
      profileImageView.setErrorImageResId(R.drawable.default_profile_pic);
      profileImageView.setImageUrl(profileImageUrl,
          VolleyManager.getImageLoader());

      // When the profile image is clicked, the associated User's profile
      // should be displayed.
      profileImageView.setOnClickListener(
          v -> ActivityUtil.startActivity(v.getContext(), ProfileActivity.createIntent(replyCreator.getId())));

      setSenderNameAndDate(reply);

      replyTextView.setText(reply.getText());
    }
  }

  /**
   * Puts the name of the sender of reply and the date when the reply was
   * sent into the {@link #senderTextView}.
   */
  private void setSenderNameAndDate(Reply reply) {
    // Clearing the shared builder also removes the spans set by the previous call.
    SPANNABLE_STRING_BUILDER.clear();

    boolean isCurrentUser = reply.getUser().isCurrentUser();
    String senderName = isCurrentUser ? ME :
        reply.getUser().getFormalName();
    String dateCreated = DateUtil.stringFromCreatedDate(reply
        .getDateCreated());
    final String senderDate = Edmodo
        .getStringById(R.string.sender_said_time, senderName,
            dateCreated);

    SPANNABLE_STRING_BUILDER.append(senderDate);
    // The span covers the first senderName.length() characters, so the sender_said_time format
    // string must begin with the sender name.
    SPANNABLE_STRING_BUILDER.setSpan(BLUE_COLOR_SPAN, 0,
        senderName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    SPANNABLE_STRING_BUILDER.setSpan(BOLD_STYLE_SPAN, 0,
        senderName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    senderTextView.setText(SPANNABLE_STRING_BUILDER);
  }

}
