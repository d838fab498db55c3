/*
 * Binds a Link carrying publisher details to a stream row. setLink fills the thumbnail, title,
 * publisher logo, description, action button and learn-more control. The click listeners set once
 * in initView read the most recently bound Link and pass it to the MessageCallback. The logo URL
 * comes from PublisherInfoCache and may arrive later, so each callback checks that the row still
 * holds the same Link before touching the logo. Rows built by create have no callback, so their
 * taps do nothing.
 */
package com.edmodo.app.page.stream;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.PublisherExtend;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.UserPermissionUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

public class PublisherLinkViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvPageIcon;
    private Button mBtnActiion;
    private RelativeLayout mRlBrand;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvDescription;
    private TextView mTvLearnMore;

    /**
     * The Link last passed to setLink, read by the click listeners and compared by identity in the
     * logo callbacks. It is null until bound or after binding null.
     */
    private Link mLink;
    private MessageCallback mMessageCallback;

    public static PublisherLinkViewHolder create(ViewGroup parent) {
        return new PublisherLinkViewHolder(
                ViewUtil.inflateView(R.layout.list_item_publisher_link, parent),
                null);
    }

    public PublisherLinkViewHolder(View itemView,
            MessageCallback messageCallback) {
        super(itemView);
        mMessageCallback = messageCallback;
        initView(itemView);
    }

    private void initView(View root) {
        mIvPageIcon = root.findViewById(R.id.iv_page_icon);
        mBtnActiion = root.findViewById(R.id.btn_action);
        mRlBrand = root.findViewById(R.id.rl_brand);
        mIvLogo = root.findViewById(R.id.iv_logo);
        mTvName = root.findViewById(R.id.tv_name);
        mTvDescription = root.findViewById(R.id.tv_description);
        mTvLearnMore = root.findViewById(R.id.tv_learn_more);

        // The thumbnail and the action button share one handler, which also requires
        // UserPermissionUtil.hasDiscover() before reporting a content click.
        mIvPageIcon.setOnClickListener(v -> onItemClick());

        mBtnActiion.setOnClickListener(v -> onItemClick());

        mRlBrand.setOnClickListener(v -> {
            if (mMessageCallback != null && mLink != null) {
                mMessageCallback.onLinkBrandClick(mLink);
            }
        });

        mTvLearnMore.setOnClickListener(v -> {
            if (mMessageCallback != null && mLink != null) {
                mMessageCallback.onLinkMoreClick(mLink);
            }
        });
    }

    private void onItemClick() {
        if (mMessageCallback != null && UserPermissionUtil.hasDiscover()) {
            if (mLink != null) {
                mMessageCallback.onLinkContentClick(mLink);
            }
        }
    }

    public void setLink(Link link) {
        mLink = link;
        // A null link clears mLink so taps are ignored, but the views keep whatever the previous
        // item showed.
        if (link == null) {
            return;
        }

        ImageUtil.loadImage(mIvPageIcon.getContext(), link.getThumbUrl(),
                R.drawable.default_image_preview_gray, ImageView.ScaleType.CENTER_CROP, mIvPageIcon);

        PublisherExtend publisherExtend = link.getPublisherExtend();
        // Without PublisherExtend, only the thumbnail and title are refreshed. The logo,
        // description, action button and learn-more views keep the state left by any earlier
        // binding.
        if (publisherExtend != null) {
            long publisherId = publisherExtend.getId();
            // An id of zero or less hides the logo without asking the cache, which would reject it
            // through onError anyway.
            if (publisherId <= 0) {
                mIvLogo.setVisibility(View.GONE);
            } else {
                mIvLogo.setVisibility(View.VISIBLE);
                // The context serves as the request's lifecycle owner only when it is one;
                // otherwise null is passed.
                LifecycleOwner owner = mIvLogo.getContext() instanceof LifecycleOwner ?
                        (LifecycleOwner) mIvLogo.getContext() : null;
                PublisherInfoCache.getInstance().getPublisher(owner,
                        publisherId,
                        new NetworkCallback<String>() {
                            @Override
                            public void onSuccess(String url) {
                                // Identity comparison: if the row was rebound to another Link
                                // before the answer arrived, the result is ignored. A synchronous
                                // answer from the cache always passes this check, because mLink
                                // was set to link at the start of setLink.
                                if (mLink != link) {
                                    return;
                                }
                                ImageUtil.loadCornerImage(mIvLogo.getContext(), url, mIvLogo);
                            }

                            @Override
                            public void onError(NetworkError error) {
                                if (mLink != link) {
                                    return;
                                }
                                // On failure the default avatar drawable is shown in place of a
                                // publisher logo.
                                mIvLogo.setImageResource(R.drawable.edm_avatar_default_40);
                            }
                        });
            }

            String description = publisherExtend.getDescription();
            if (!Check.isNullOrEmpty(description)) {
                mTvDescription.setVisibility(View.VISIBLE);
                mTvDescription.setText(description);
            } else {
                mTvDescription.setVisibility(View.GONE);
            }

            String action = publisherExtend.getActionName();
            if (!Check.isNullOrEmpty(action)) {
                mBtnActiion.setVisibility(View.VISIBLE);
                mBtnActiion.setText(action);
            } else {
                mBtnActiion.setVisibility(View.GONE);
            }

            String deepLinkName = publisherExtend.getDeepLinkName();
            // The match ignores case. For a 'collections' deep link, only teachers see the
            // control, drawn as an ellipsis icon with no text. Every other name, including null,
            // falls to the plain Learn more text.
            if ("collections".equalsIgnoreCase(deepLinkName)) {
                if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                    mTvLearnMore.setVisibility(View.VISIBLE);
                    mTvLearnMore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ellipses_gray, 0, 0, 0);
                    mTvLearnMore.setText(null);
                } else {
                    mTvLearnMore.setVisibility(View.GONE);
                }
            } else {
                mTvLearnMore.setVisibility(View.VISIBLE);
                // The start icon is cleared explicitly because a recycled row may still carry the
                // ellipsis from a collections item.
                mTvLearnMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                mTvLearnMore.setText(R.string.learn_more);
            }
        }

        // The title is set even when PublisherExtend is missing; a null title shows as empty text.
        mTvName.setText(link.getTitle());

    }
}
