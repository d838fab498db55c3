/*
 * Binds a sponsored template message card whose body is a web page loaded into a WebView. Each
 * setItem fills the header from the sponsor and then requests a one-time token. On success the
 * WebView goes to the action URL with that token; on failure the card is hidden through hideView.
 * mTemplateMessage records the bound message so that late network replies for an older binding are
 * dropped, and mHiddenTopMargin holds the margin hideView removed until the next setItem puts it
 * back.
 */
package com.edmodo.app.page.stream.list.views;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken;
import com.edmodo.app.model.datastructure.stream.Sponsor;
import com.edmodo.app.model.datastructure.stream.TemplateAction;
import com.edmodo.app.model.datastructure.stream.TemplateMessage;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.post.CreateOneTimeTokenRequest;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.widget.BaseWebView;
import com.edmodo.library.ui.util.ImageUtil;

public class TemplateMessageViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_template_message;

    private final View mRootView;
    private final View mHeaderRootView;
    private final ImageView mAvatarImageView;
    private final TextView mSenderTextView;
    private final View mBodyRootView;
    private final BaseWebView mQOTDWebView;
    private final Button mActionButton;
    private final View mFooter;
    private final ProgressBar mProgressBar;

    private final MessageCallback mCallback;
    private TemplateMessage mTemplateMessage;
    /**
     * Non-null only while the card is hidden; it holds the top margin that was in place before
     * hideView zeroed it.
     */
    private Integer mHiddenTopMargin;

    public TemplateMessageViewHolder(View view, MessageCallback callback) {
        super(view);
        mCallback = callback;

        mRootView = view.findViewById(R.id.root_view);
        mHeaderRootView = view.findViewById(R.id.header_root_view);
        mAvatarImageView = view.findViewById(R.id.image_view_avatar);
        mSenderTextView = view.findViewById(R.id.textview_sender_recipient);
        mBodyRootView = view.findViewById(R.id.body_root_view);
        mQOTDWebView = view.findViewById(R.id.qotd_web_view);
        mActionButton = view.findViewById(R.id.button_action);
        mFooter = view.findViewById(R.id.footer);
        mProgressBar = view.findViewById(R.id.qotd_progress_bar);

        // The progress bar and the WebView swap visibility on each page start and finish, so only
        // a finished page is shown and the spinner covers the wait.
        mQOTDWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
                mQOTDWebView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                mQOTDWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        WebSettings webSettings = mQOTDWebView.getSettings();
        webSettings.setUserAgentString(AppSettings.current.getUserAgent());
        webSettings.setDomStorageEnabled(true);

        // Returning true consumes every touch on the page, so its content cannot be scrolled or
        // tapped.
        mQOTDWebView.setOnTouchListener((v, event) -> true);

        // Taps on the card reach the callback only once a message has been bound.
        mRootView.setOnClickListener(v -> {
            if (mTemplateMessage != null) {
                mCallback.onTemplateMessageActionButtonClick(mTemplateMessage);
            }
        });
    }

    public void setItem(TemplateMessage message) {
        mTemplateMessage = message;
        // Holders are recycled, so a margin zeroed by hideView for an earlier message is restored
        // here. Header, body and footer are made visible again for the same reason.
        if (mHiddenTopMargin != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)mRootView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, mHiddenTopMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            mRootView.setLayoutParams(layoutParams);
            mHiddenTopMargin = null;
        }
        mHeaderRootView.setVisibility(View.VISIBLE);
        mBodyRootView.setVisibility(View.VISIBLE);
        mFooter.setVisibility(View.VISIBLE);

        final Sponsor sponsor = message.getTemplateSponsor();
        final TemplateAction action = message.getTemplateAction();

        // A missing sponsor falls back to empty strings for both the avatar URL and the name.
        ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(),
                sponsor != null ? sponsor.getAvatarUrl() : "",
                mAvatarImageView);
        mSenderTextView.setText(sponsor != null ? sponsor.getName() : "");

        mProgressBar.setVisibility(View.VISIBLE);
        mQOTDWebView.setVisibility(View.GONE);
        // A new token is requested on every bind. A slow reply can arrive after the holder has
        // been rebound, and it is then ignored.
        new CreateOneTimeTokenRequest(new NetworkCallback<OneTimeToken>() {
            @Override
            public void onSuccess(OneTimeToken oneTimeToken) {
                // This is a reference comparison. If setItem ran again with another message while
                // the request was pending, the reply belongs to the old binding and is discarded.
                if (mTemplateMessage != message) {
                    return;
                }
                mQOTDWebView.goToTargetUrl(oneTimeToken.getToken(),
                        action != null ? action.getUrl() : "",
                        AppSettings.current.getServerPath());
            }

            @Override
            public void onError(NetworkError error) {
                // A failed token request hides the card, but only if the holder still shows the
                // message the token was requested for.
                if (mTemplateMessage == message) {
                    hideView();
                }
            }
        }).addToQueue();

        mActionButton.setText(action != null ? action.getLabel() : "");

    }

    /**
     * The top margin is stored only on the first hide, so a second hide does not overwrite it with
     * the zero already set. For example, a margin of 16 is saved and zeroed, and on the next
     * setItem it is set back to 16.
     */
    public void hideView() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)mRootView.getLayoutParams();
        if (mHiddenTopMargin == null) {
            mHiddenTopMargin = layoutParams.topMargin;
        }
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        mRootView.setLayoutParams(layoutParams);
        mHeaderRootView.setVisibility(View.GONE);
        mBodyRootView.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
    }

}
