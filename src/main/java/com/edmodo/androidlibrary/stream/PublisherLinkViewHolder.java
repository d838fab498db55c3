/*
 * Binds a publisher link card: the thumbnail, the title, and, from the link's publisher data, a
 * logo, description, action button and learn-more control. Clicks are forwarded to an optional
 * MessageCallback with the currently bound link; the thumbnail and action button also require
 * Discover permission. The logo URL is fetched through the shared PublisherInfoCache, and its
 * asynchronous result is applied only if the holder still shows the same link.
 */
package com.edmodo.androidlibrary.stream;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.PublisherExtend;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

public class PublisherLinkViewHolder extends RecyclerView.ViewHolder {

    /**
     * Currently bound link; click handlers read it at click time and the logo callback compares
     * against it.
     */
    private Link mLink;

    private ImageView mIvPageIcon;

    private Button mBtnActiion;

    private RelativeLayout mRlBrand;

    private ImageView mIvLogo;

    private TextView mTvName;

    private TextView mTvDescription;

    private TextView mTvLearnMore;

    /**
     * Null when built through create, so every click handler then does nothing.
     */
    private MessageCallback mMessageCallback;

    public static PublisherLinkViewHolder create(ViewGroup container) {
        return new PublisherLinkViewHolder(
                ViewUtil.inflateView(R.layout.list_item_publisher_link, container),
                null);
    }

    public PublisherLinkViewHolder(View itemView, MessageCallback messageCallback) {
        super(itemView);
        mMessageCallback = messageCallback;
        initView(itemView);
    }

    /**
     * Listeners are attached once here and always act on whatever mLink holds when clicked.
     */
    private void initView(View view) {
        mIvPageIcon = view.findViewById(R.id.iv_page_icon);
        mBtnActiion = view.findViewById(R.id.btn_action);
        mRlBrand = view.findViewById(R.id.rl_brand);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mTvName = view.findViewById(R.id.tv_name);
        mTvDescription = view.findViewById(R.id.tv_description);
        mTvLearnMore = view.findViewById(R.id.tv_learn_more);

        mIvPageIcon.setOnClickListener(v -> onItemClick());
        mBtnActiion.setOnClickListener(v -> onItemClick());
        // The brand area and learn-more control skip the Discover permission check that content
        // clicks need.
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

    /**
     * Shared by the thumbnail and the action button; needs a callback, Discover permission and a
     * bound link.
     */
    private void onItemClick() {
        if (mMessageCallback != null && UserPermissionUtil.hasDiscover()
                && mLink != null) {
            mMessageCallback.onLinkContentClick(mLink);
        }
    }

    /**
     * mLink is set before the null check so later clicks and pending logo callbacks see the new
     * value; a null link leaves all views as they were.
     */
    public void setLink(Link link) {
        mLink = link;
        if (link == null) {
            return;
        }

        ImageUtil.loadImage(mIvPageIcon.getContext(), link.getThumbUrl(),
                R.drawable.default_image_preview_gray,
                ImageView.ScaleType.CENTER_CROP,
                mIvPageIcon);

        // Without publisher data, the logo, description, button and learn-more control keep their
        // state from the previous bind; only the thumbnail and title are updated.
        PublisherExtend publisherExtend = link.getPublisherExtend();
        if (publisherExtend != null) {
            long publisherUserId = publisherExtend.getId();
            // A non-positive id hides the logo without a request; the cache would report an error
            // for such an id.
            if (publisherUserId <= 0) {
                mIvLogo.setVisibility(View.GONE);
            } else {
                mIvLogo.setVisibility(View.VISIBLE);

                // The request is bound to the context when that is a LifecycleOwner; otherwise
                // null is passed to the cache.
                LifecycleOwner lifecycleOwner = null;
                Context context = mIvLogo.getContext();
                if (context instanceof LifecycleOwner) {
                    lifecycleOwner = (LifecycleOwner) context;
                }

                // The callback may arrive after this holder is rebound; it is then ignored so the
                // logo stays on its own row.
                PublisherInfoCache.getInstance().getPublisher(lifecycleOwner, publisherUserId,
                        new NetworkCallback<String>() {
                            @Override
                            public void onSuccess(String avatarUrl) {
                                if (mLink != link) {
                                    return;
                                }
                                ImageUtil.loadCornerImage(mIvLogo.getContext(), avatarUrl, mIvLogo);
                            }

                            @Override
                            public void onError(NetworkError error) {
                                if (mLink != link) {
                                    return;
                                }
                                // On failure the default avatar is shown instead.
                                mIvLogo.setImageResource(R.drawable.edm_avatar_default_40);
                            }
                        });

            }

            // A null or empty description hides the text; the action button follows the same rule
            // with its action name.
            String description = publisherExtend.getDescription();
            if (!Check.isNullOrEmpty(description)) {
                mTvDescription.setVisibility(View.VISIBLE);
                mTvDescription.setText(description);
            } else {
                mTvDescription.setVisibility(View.GONE);
            }

            String actionName = publisherExtend.getActionName();
            if (!Check.isNullOrEmpty(actionName)) {
                mBtnActiion.setVisibility(View.VISIBLE);
                mBtnActiion.setText(actionName);
            } else {
                mBtnActiion.setVisibility(View.GONE);
            }

            // The deep link name is compared case-insensitively. For "collections", teachers get
            // an icon-only ellipsis control and other users none. Any other deep link, null
            // included, shows the learn more text with no icon. Both forms call onLinkMoreClick.
            if ("collections".equalsIgnoreCase(publisherExtend.getDeepLinkName())) {
                if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                    mTvLearnMore.setVisibility(View.VISIBLE);
                    mTvLearnMore.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ellipses_gray,
                            0, 0, 0);
                    mTvLearnMore.setText(null);
                } else {
                    mTvLearnMore.setVisibility(View.GONE);
                }
            } else {
                mTvLearnMore.setVisibility(View.VISIBLE);
                mTvLearnMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                mTvLearnMore.setText(R.string.learn_more);
            }
        }

        // The title is set even when there is no publisher data.
        mTvName.setText(link.getTitle());
    }
}
