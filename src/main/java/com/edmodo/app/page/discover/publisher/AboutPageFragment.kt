/*
 * Shows a publisher's about text and, when the publisher has a non-empty landing page URL, a link
 * that opens that URL in a browser tab on tap. newInstance puts the publisher into the fragment
 * arguments, onCreate reads it back, and onViewCreated then uses it to fill the views.
 */
package com.edmodo.app.page.discover.publisher

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.app.util.BrowserUtil
import com.edmodo.library.core.kotlin.applyArguments

class AboutPageFragment : BaseFragment() {

    /**
     * Null until onCreate reads it from the arguments, and stays null if newInstance got null. In
     * that case the about text is empty and no link is set up.
     */
    private var mPublisher: Publisher? = null

    override fun getLayoutId(): Int {
        return R.layout.about_page_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.textview_about_desc)?.run {
            text = mPublisher?.about
        }
        val url = mPublisher?.landingPageUrl
        // With a null or empty URL the method stops here, so the link view gets no text,
        // visibility change or click listener.
        url ?: return
        if (url.isEmpty()) return
        requireView().findViewById<TextView>(R.id.textview_url)?.run {
            text = url
        }
        requireView().findViewById<TextView>(R.id.textview_url)?.run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.textview_url)?.run {
            setOnClickListener {
                // Opens the URL captured when the view was created.
                BrowserUtil.launchEdmodoCustomTab(this@AboutPageFragment.context, url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPublisher = arguments?.getParcelable(ARG_PUBLISHER)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ARG_PUBLISHER, mPublisher)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val ARG_PUBLISHER = "publisher"

        @JvmStatic
        fun newInstance(publisher: Publisher?): AboutPageFragment {
            return AboutPageFragment().applyArguments {
                putParcelable(ARG_PUBLISHER, publisher)
            }
        }
    }
}
