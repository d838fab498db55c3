/*
 * Signs the user in to the Play site inside a web view. Once the view exists, it asks for a
 * one-time token. When the token arrives, it builds a login URL that carries the token and a
 * return address, sets up the web view and loads that URL. If the token request fails, only a
 * short error toast appears and the web view loads nothing.
 */
package com.edmodo.spotlight;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.EdmodoWebViewClient;
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateOneTimeTokenRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.ToastUtil;
import com.seltadex.edmodo.R;

public class PlayFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.webview_fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view parameter is final so that this callback, which runs after the network reply,
        // can still find the web view inside it.
        new CreateOneTimeTokenRequest(new NetworkCallback<OneTimeToken>() {
            @Override
            public void onSuccess(OneTimeToken result) {
                // The URL has the form server path + /login?one_time_token=<token>&return_to=<play
                // path>?trk=android_webview, and the return address is appended as it is.
                String auth_url = AppSettings.getServerPath() + "/login?one_time_token=" +
                        result.getToken() + "&return_to=" + AppSettings.getPlayServerPath() + "?trk=android_webview";

                WebView webView = view.findViewById(R.id.web_view);
                webView.setWebViewClient(new EdmodoWebViewClient());

                // The user agent and JavaScript are set before loadUrl so that they already apply
                // to the first page request.
                WebSettings webSettings = webView.getSettings();
                webSettings.setUserAgentString(AppSettings.getUserAgent());
                webSettings.setJavaScriptEnabled(true);

                webView.loadUrl(auth_url);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
            }
        }).addToQueue(this);
    }
}
