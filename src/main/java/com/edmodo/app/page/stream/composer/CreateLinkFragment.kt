/*
 * Lets the user enter a link title and URL, previews the URL in a web view, and returns the pair
 * as a Link. Each edit of the URL field is checked against Patterns.WEB_URL: a match loads the
 * page behind the loading indicator, otherwise the no-data view shows. The web view client shows
 * the page when loading finishes and the no-data view on any load or HTTP error. When a page
 * finishes, its title fills the title field unless the user typed their own, which mAutoFillTitle
 * and mIsAutoAutoFillTitle track. The attach menu item checks both fields before setting the
 * result and finishing.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.base.setResult
import com.edmodo.app.base.finish
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.BaseWebView
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.google.android.material.textfield.TextInputLayout

class CreateLinkFragment : BaseFragment() {

    // Internal link url
    private var linkUrl: String? = null

    // Internal auto filled title
    private var mAutoFillTitle: String? = null

    // Whether the title field still holds the auto filled title
    private var mIsAutoAutoFillTitle: Boolean = false

    // Internal view state manager
    private var mViewStateManager: ViewStateManager? = null

    override fun getLayoutId(): Int  = R.layout.create_link_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init view state
        mViewStateManager = ViewStateManager(this, ID_WEB_VIEW, ID_LOADING_VIEW, ID_INVALID_URL_VIEW)

        // Edit text title
        requireView().findViewById<EditText>(R.id.edit_text_title)?.let {
            it.addTextChangedListener(object : TextWatcherAdapter() {

                override fun afterTextChanged(s: Editable?) {
                    val title = s?.toString()
                    // True only while the field is non-empty and equal to the last auto-filled
                    // title. For example, if the page title "News" was filled in and the user
                    // types "News!", the flag turns false, so the next page load keeps the user's
                    // text.
                    mIsAutoAutoFillTitle = !title.isNullOrEmpty() && title == mAutoFillTitle
                }
            })
        }

        // Edit text link url
        requireView().findViewById<EditText>(R.id.edit_text_url)?.let {
            it.addTextChangedListener(object : TextWatcherAdapter() {

                override fun afterTextChanged(s: Editable?) {
                    val url = s?.toString().orEmpty()
                    // Runs on every keystroke, so each edit that yields a matching URL starts a
                    // new load.
                    if (Patterns.WEB_URL.matcher(url).matches()) {
                        mViewStateManager?.show(ID_LOADING_VIEW)
                        requireView().findViewById<BaseWebView>(R.id.web_view)?.loadUrl(url)
                    } else {
                        mViewStateManager?.show(ID_INVALID_URL_VIEW)
                    }
                }
            })
        }

        // Init web view
        requireView().findViewById<BaseWebView>(R.id.web_view)?.let {
            it.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    // Show web view
                    mViewStateManager?.show(ID_WEB_VIEW)

                    // Fill title
                    val title = requireView().findViewById<EditText?>(R.id.edit_text_title)?.text?.toString()
                    // Replaces only an empty title or one that still equals the previous
                    // auto-fill, so a title the user typed is kept.
                    if (title.isNullOrEmpty() || mIsAutoAutoFillTitle) {
                        // Assigned before setText below because setText fires the title watcher.
                        // The watcher compares the new text with this value, which sets
                        // mIsAutoAutoFillTitle to true for a non-empty page title.
                        mAutoFillTitle = view.title
                        requireView().findViewById<EditText?>(R.id.edit_text_title)?.setText(view.title)
                    } else {
                        // With this cleared, the watcher's equality check cannot match, so the
                        // user's title is never treated as auto-filled.
                        mAutoFillTitle = null
                    }
                }

                // WebViewClient reports errors here for subresources as well as the main page, so
                // any failed request switches to the no-data view.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)

                    // Show invalid link
                    mViewStateManager?.show(ID_INVALID_URL_VIEW)
                }

                // Called for HTTP error statuses, including those of subresources.
                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    super.onReceivedHttpError(view, request, errorResponse)

                    // Show invalid link
                    mViewStateManager?.show(ID_INVALID_URL_VIEW)
                }

            }
        }

        // Show default page
        mViewStateManager?.show(ID_INVALID_URL_VIEW)

        // Runs only on first creation. Setting the text fires the URL watcher, which validates the
        // URL and loads it. After a restore, the field's current text is not overwritten.
        if (savedInstanceState == null && arguments != null) {
            requireView().findViewById<EditText>(R.id.edit_text_url)?.setText(linkUrl)
        }
    }

    override fun onPause() {
        // Hide virtual keyboard
        DeviceUtil.hideVirtualKeyboard(activity)

        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Inflate attach menu
        inflater.inflate(R.menu.composer_attach_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnu_attach) {
            attachLink()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle(): String = getString(R.string.add_link)

    // Attach link
    private fun attachLink() {
        // Link title should not be empty
        val title = requireView().findViewById<EditText?>(R.id.edit_text_title)?.text?.toString()
        // `also` shows or clears the field's error while passing the Boolean through, so both
        // fields get checked before the early return below.
        val isInvalidTitle = title.isNullOrEmpty().also {
            if (it) {
                requireView().findViewById<TextInputLayout?>(R.id.text_input_layout_title)?.error = getString(R.string.invalid_title)
            } else {
                requireView().findViewById<TextInputLayout?>(R.id.text_input_layout_title)?.isErrorEnabled = false
            }
        }

        // Link url should not be empty and should have valid pattern
        val url = requireView().findViewById<EditText?>(R.id.edit_text_url)?.text?.toString()
        // A null or empty URL short-circuits before the matcher runs, and the result is then
        // checked against the same pattern the URL watcher uses.
        val isInvalidUrl = (url.isNullOrEmpty() || !Patterns.WEB_URL.matcher(url).matches()).also {
            if (it) {
                requireView().findViewById<TextInputLayout?>(R.id.text_input_layout_url)?.error = getString(R.string.invalid_link)
            } else {
                requireView().findViewById<TextInputLayout?>(R.id.text_input_layout_url)?.isErrorEnabled = false
            }
        }

        // Do nothing if there is any error
        if (isInvalidTitle || isInvalidUrl) {
            return
        }

        val result = Intent()
        // Both title and url are non-empty here, because the checks above return otherwise.
        result.putExtra("link", Link(title, url))

        // The caller receives the link under the "link" extra.
        this.setResult(Activity.RESULT_OK, result)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the attach item never appears.
        setHasOptionsMenu(true)
        // Read before onViewCreated, which copies it into the URL field. It is null when there are
        // no arguments or no "link_url" key.
        linkUrl = arguments?.getString("link_url")
    }

    /**
     * These are the view ids passed to ViewStateManager, and show() is called with one of them to
     * switch states.
     */
    companion object {

        // Web view id
        private val ID_WEB_VIEW = R.id.web_view

        // Loading view id
        private val ID_LOADING_VIEW = R.id.loading_indicator

        // Invalid url view id
        private val ID_INVALID_URL_VIEW = R.id.text_view_no_data

        @JvmStatic
        fun newInstance(linkUrl: String?) = CreateLinkFragment().applyArguments {
            // The key must match the one read in onCreate.
            putString("link_url", linkUrl)
        }
    }
}
