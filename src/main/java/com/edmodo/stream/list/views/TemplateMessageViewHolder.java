/*
 * Binds a sponsored template message whose body is a web page. setItem resets the row, fills the
 * sponsor header and action label, then requests a one-time token and loads the action's URL with
 * it into the embedded web view. The web view client swaps a progress bar and the page while
 * loading, and a token failure hides the card through hideView. mHiddenTopMargin carries state
 * from hideView to the next setItem, so a recycled, hidden row gets its top margin back.
 */
package com.edmodo.stream.list.views;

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

import com.edmodo.app.widget.BaseWebView;
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken;
import com.edmodo.androidlibrary.datastructure.stream.Sponsor;
import com.edmodo.androidlibrary.datastructure.stream.TemplateAction;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateOneTimeTokenRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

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

    private TemplateMessage mTemplateMessage;
    /**
     * Null while the row is shown; holds the top margin saved by the first hideView so setItem can
     * restore it.
     */
    private Integer mHiddenTopMargin;
    private MessageCallback mCallback;

    public TemplateMessageViewHolder(View itemView, MessageCallback callback) {
        super(itemView);
        mCallback = callback;

        mRootView = itemView.findViewById(R.id.root_view);
        mHeaderRootView = itemView.findViewById(R.id.header_root_view);
        mAvatarImageView = itemView.findViewById(R.id.image_view_avatar);
        mSenderTextView = itemView.findViewById(R.id.textview_sender_recipient);
        mBodyRootView = itemView.findViewById(R.id.body_root_view);
        mQOTDWebView = itemView.findViewById(R.id.qotd_web_view);
        mActionButton = itemView.findViewById(R.id.button_action);
        mFooter = itemView.findViewById(R.id.footer);
        mProgressBar = itemView.findViewById(R.id.qotd_progress_bar);

        // Each page load shows the progress bar and hides the web view until onPageFinished
        // reverses it; setItem also starts in that loading state.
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
                // Returning false lets the web view load every navigation itself rather than
                // passing it elsewhere.
                return false;
            }
        });

        WebSettings webSettings = mQOTDWebView.getSettings();
        webSettings.setUserAgentString(AppSettings.getUserAgent());
        webSettings.setDomStorageEnabled(true);

        // The listener consumes every touch event, so the embedded page takes no scrolling or taps
        // of its own.
        mQOTDWebView.setOnTouchListener((v, event) -> true);

        mRootView.setOnClickListener(v -> {
            // Clicks before the first setItem are ignored because no message is bound yet.
            if (mTemplateMessage != null) {
                mCallback.onTemplateMessageActionButtonClick(mTemplateMessage);
            }
        });
    }

    public void setItem(TemplateMessage templateMessage) {
        mTemplateMessage = templateMessage;
        // Restores the top margin zeroed by an earlier hideView on this recycled holder, then
        // clears the saved value so it is restored only once.
        if (mHiddenTopMargin != null) {
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams)mRootView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, mHiddenTopMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            mRootView.setLayoutParams(layoutParams);
            mHiddenTopMargin = null;
        }
        // All three sections are made visible again because hideView may have hidden them while
        // the holder showed a different message.
        mHeaderRootView.setVisibility(View.VISIBLE);
        mBodyRootView.setVisibility(View.VISIBLE);
        mFooter.setVisibility(View.VISIBLE);

        final Sponsor sponsor = templateMessage.getTemplateSponsor();
        final TemplateAction action = templateMessage.getTemplateAction();

        // A missing sponsor gives an empty avatar URL and an empty name rather than keeping the
        // previous row's values.
        ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(),
                sponsor != null ? sponsor.getAvatarUrl() : "", mAvatarImageView);
        mSenderTextView.setText(sponsor != null ? sponsor.getName() : "");

        mProgressBar.setVisibility(View.VISIBLE);
        mQOTDWebView.setVisibility(View.GONE);

        // Each bind sends a new token request; a late reply for an earlier message is ignored.
        new CreateOneTimeTokenRequest(new NetworkCallback<OneTimeToken>() {
            @Override
            public void onSuccess(OneTimeToken output) {
                // The identity check drops replies that arrive after the holder was rebound to
                // another message.
                if (mTemplateMessage != templateMessage) {
                    return;
                }
                // A missing action passes an empty URL to the web view.
                mQOTDWebView.goToTargetUrl(output.getToken(),
                        action != null ? action.getUrl() : "", AppSettings.getServerPath());
            }

            @Override
            public void onError(NetworkError error) {
                // A failure hides the card only if this message is still the one bound.
                if (mTemplateMessage == templateMessage) {
                    hideView();
                }
            }
        }).addToQueue();

        // The label is set right away; only the web content waits for the token.
        mActionButton.setText(action != null ? action.getLabel() : "");
    }

    public void hideView() {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams)mRootView.getLayoutParams();
        // The margin is saved only on the first hide, so a second hideView, when the top margin is
        // already 0, does not overwrite the saved value with 0.
        if (mHiddenTopMargin == null) {
            mHiddenTopMargin = layoutParams.topMargin;
        }
        // Zeroes only the top margin and hides the header, body and footer, so the row collapses
        // without gaps while the holder stays bound.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin,
                layoutParams.bottomMargin);
        mRootView.setLayoutParams(layoutParams);
        mHeaderRootView.setVisibility(View.GONE);
        mBodyRootView.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
    }
}
