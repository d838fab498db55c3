/*
 * Lets the user enter a link title and URL, shows a live preview of the URL in a web view, and
 * returns a Link to the caller when the attach menu item is chosen. Each URL edit that matches
 * Patterns.WEB_URL shows the loading view and starts a page load. The WebViewClient then switches
 * to the web view when the page finishes, or to the invalid-URL view on any error. When a page
 * finishes, the title field is filled from the page title, but only if it is empty or still holds
 * the last auto-filled title; the title watcher tracks which case applies. attachLink checks both
 * fields and flags each bad one. Only when both pass does it set RESULT_OK with a "link" extra and
 * finish.
 */
package com.edmodo.androidlibrary.composer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.widget.BaseWebView;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.app.widget.ViewStateManager;
import com.google.android.material.textfield.TextInputLayout;

public class CreateLinkFragment extends BaseFragment
{
    private static final int MENU_ID = R.menu.composer_attach_menu;

    @IdRes
    private static final int ID_WEB_VIEW = R.id.web_view;
    @IdRes
    private static final int ID_LOADING_VIEW = R.id.loading_indicator;
    @IdRes
    private static final int ID_INVALID_URL_VIEW = R.id.text_view_no_data;

    private TextInputLayout mTitleTextInputLayout;
    private TextInputLayout mUrlTextInputLayout;
    private EditText mTitleEditText;
    private EditText mUrlEditText;
    private BaseWebView mWebView;

    // Instance of View State Manager.
    private ViewStateManager mViewStateManager;
    /**
     * Last page title written into the title field by onPageFinished, or null once a page finished
     * while the field held the user's own text.
     */
    private String mAutoFillTitle;
    /**
     * True only while the title field is non-empty and equal to mAutoFillTitle, so a later page
     * load may replace a title the user has not edited.
     */
    private boolean mIsAutoAutoFillTitle;

    /**
     * The URL stored under "link_url" is copied into the URL field only on first creation, which
     * also starts its preview load.
     */
    public static CreateLinkFragment newInstance(final String pUrl)
    {
        Bundle bundle = new Bundle();
        bundle.putString("link_url", pUrl);

        CreateLinkFragment fragment = new CreateLinkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and add the attach item.
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.create_link_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Initialize and configure View State Manager
        mViewStateManager = new ViewStateManager(view, ID_WEB_VIEW, ID_LOADING_VIEW, ID_INVALID_URL_VIEW);

        mTitleTextInputLayout = view.findViewById(R.id.text_input_layout_title);
        mTitleEditText = view.findViewById(R.id.edit_text_title);
        mTitleEditText.addTextChangedListener(new TextWatcherAdapter()
        {
            @Override
            public void afterTextChanged(Editable text)
            {
                String title = text.toString();

                // Example: the page title "News" is auto-filled, so this is true; the user edits
                // it to "News 2" and it becomes false, so the next page load keeps "News 2". An
                // emptied field is also false here, but onPageFinished still refills it because it
                // is empty.
                mIsAutoAutoFillTitle = !Check.isNullOrEmpty(title)
                        && title.equals(mAutoFillTitle);
            }
        });

        mUrlTextInputLayout = view.findViewById(R.id.text_input_layout_url);
        mUrlEditText = view.findViewById(R.id.edit_text_url);
        mUrlEditText.addTextChangedListener(new TextWatcherAdapter()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                String url = s.toString();

                if (Patterns.WEB_URL.matcher(url).matches())
                {
                    mViewStateManager.show(ID_LOADING_VIEW);
                    // mWebView is assigned further down. This is reached only after that, because
                    // the first programmatic setText happens at the end of this method.
                    mWebView.loadUrl(url);
                }
                else
                {
                    mViewStateManager.show(ID_INVALID_URL_VIEW);
                }
            }
        });

        mWebView = view.findViewById(R.id.web_view);
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // Show web view and fill the title based on the title fetched from the url
                mViewStateManager.show(ID_WEB_VIEW);

                // The field is empty or still holds the auto-filled title, so take the new page
                // title. Otherwise the user's text is kept and auto-fill tracking stops.
                if (Check.isNullOrEmpty(mTitleEditText.getText().toString()) || mIsAutoAutoFillTitle)
                {
                    // Set before setText because setText fires the title watcher, which compares
                    // the new text with mAutoFillTitle. In this order the watcher sees a match and
                    // sets mIsAutoAutoFillTitle to true.
                    mAutoFillTitle = view.getTitle();
                    mTitleEditText.setText(view.getTitle());
                }
                else
                {
                    mAutoFillTitle = null;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);

                // A failed load hides the preview and shows the invalid-URL view, even if the URL
                // matched the pattern.
                mViewStateManager.show(ID_INVALID_URL_VIEW);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
            {
                super.onReceivedHttpError(view, request, errorResponse);

                // An HTTP error response is treated the same as a load error.
                mViewStateManager.show(ID_INVALID_URL_VIEW);
            }
        });

        // Default to invalid URL view
        mViewStateManager.show(ID_INVALID_URL_VIEW);


        // We only want to set the url from hint when it is first created
        if (savedInstanceState == null && getArguments() != null)
        {
            // setText fires the URL watcher above, which validates this URL and starts its
            // preview.
            mUrlEditText.setText(getArguments().getString("link_url"));
        }
    }

    @Override
    public void onPause()
    {
        // The soft keyboard is hidden whenever the fragment leaves the foreground.
        DeviceUtil.hideVirtualKeyboard(getActivity());

        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MENU_ID, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // When user select "Attach" option
        if (item.getItemId() == R.id.mnu_attach)
        {
            // The event is consumed even when validation fails; in that case the screen stays open
            // with the field errors shown.
            attachLink();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.add_link);
    }

    private void attachLink()
    {
        // Failures are collected rather than returned early, so a single tap shows the errors for
        // both the title and the URL.
        boolean hasInvalidData = false;

        // Check title model
        String title = mTitleEditText.getText().toString();

        if (Check.isNullOrEmpty(title))
        {
            mTitleTextInputLayout.setError(getString(R.string.invalid_title));
            hasInvalidData = true;
        }
        else
        {
            // Clears an error left over from an earlier failed attempt.
            mTitleTextInputLayout.setErrorEnabled(false);
        }

        // Check url model
        String url = mUrlEditText.getText().toString();

        // Uses the same pattern as the preview watcher, so a URL that can preview will also pass
        // here.
        if (Check.isNullOrEmpty(url) || !Patterns.WEB_URL.matcher(url).matches())
        {
            mUrlTextInputLayout.setError(getString(R.string.invalid_link));
            hasInvalidData = true;
        }
        else
        {
            mUrlTextInputLayout.setErrorEnabled(false);
        }

        // If there is no error
        if (!hasInvalidData)
        {
            // Construct the link
            Intent intent = new Intent();
            intent.putExtra("link", new Link(title, url));

            // Return the result and finish
            FragmentExtension.setResult(this, Activity.RESULT_OK, intent);
            // setResult comes first so the caller receives the intent when the fragment finishes.
            FragmentExtension.finish(this);
        }
    }
}
