/*
 * Shows either the terms of service or the privacy policy in a WebView, chosen by an int passed to
 * newInstance and read back in onCreate. onCreateView looks up the URL string resource for that
 * page, loads it and keeps every link the user follows inside the same WebView. onResume sets the
 * activity title to match the page. A value other than the two page constants makes onCreateView
 * throw.
 */
package com.edmodo.authenticate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.edmodo.BaseFragment;
import com.seltadex.edmodo.R;

/**
 * Fragment to view TOS or Privacy Policy page
 */
public class TosPrivacyPolicyFragment extends BaseFragment
{
    // ////////////////////////////////////////////////////////////////////////
    // Constants
    // ////////////////////////////////////////////////////////////////////////

    public static final int PAGE_TERMS_OF_SERVICE = 0;
    public static final int PAGE_PRIVACY_POLICY = 1;

    /**
     * newInstance and onCreate both use this argument key.
     */
    private static final String KEY_PAGE_TO_LOAD = "pageToLoad";

    // ////////////////////////////////////////////////////////////////////////
    // Fields
    // ////////////////////////////////////////////////////////////////////////

    private int mPageToLoad;

    // ////////////////////////////////////////////////////////////////////////
    // Methods
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Returns a new instance of this fragment
     * 
     * @param pageToLoad Determine page to load
     * @return New instance of this fragment to load page in pageToLoad
     */
    public static TosPrivacyPolicyFragment newInstance(int pageToLoad)
    {
        TosPrivacyPolicyFragment fragment = new TosPrivacyPolicyFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_TO_LOAD, pageToLoad);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The value is read only from the arguments; this still works after recreation because a
        // fragment keeps its arguments bundle.
        mPageToLoad = getArguments().getInt(KEY_PAGE_TO_LOAD);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.single_webview, container, false);

        // Init WebView
        final WebView webView = (WebView) view.findViewById(R.id.web_view);

        String pageUrl;
        if (mPageToLoad == PAGE_TERMS_OF_SERVICE)
        {
            pageUrl = getString(R.string.url_terms);
        }
        else if (mPageToLoad == PAGE_PRIVACY_POLICY)
        {
            pageUrl = getString(R.string.url_privacy);
        }
        else
        {
            // An unknown page value fails here instead of showing an empty view.
            throw new IllegalStateException(getClass() + " trying to load invalid page.");
        }

        webView.loadUrl(pageUrl);

        // Open clicked links inside this WebView
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL in this view and returning true keeps navigation inside the
                // fragment instead of handing the link to another app.
                view.loadUrl(url);

                return true;
            }
        });

        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // The title is set on every resume, so it is shown again whenever the fragment returns to
        // the foreground.
        if (mPageToLoad == PAGE_TERMS_OF_SERVICE)
        {
            getActivity().setTitle(R.string.terms_of_service);
        }
        else if (mPageToLoad == PAGE_PRIVACY_POLICY)
        {
            getActivity().setTitle(R.string.privacy_policy);
        }
    }
}
