/*
 * Shows a paged list of the user's authorized apps, loading each page with
 * GetAuthorizedAppsRequest through BasePagedFragment. The host activity must implement
 * AuthorizedAppsFragmentListener. onAttach captures the host as the listener, and that listener
 * goes into the adapter so that taps on items reach the activity.
 */
package com.edmodo.app.page.stream.detail

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.AuthorizedApp
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetAuthorizedAppsRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration

class AuthorizedAppsFragment : BasePagedFragment<Parcelable, AuthorizedApp, AuthorizedAppsListAdapter>() {

    private var mCallback: AuthorizedAppsFragmentListener? = null

    /**
     * When the host is not a listener, a ClassCastException is logged rather than thrown.
     * mCallback then stays null, and taps are not passed on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is AuthorizedAppsFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement AuthorizedAppsFragmentListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_apps)
    }

    override fun createAdapter(): AuthorizedAppsListAdapter {
        // This runs after onAttach, so the adapter receives whatever listener was captured,
        // possibly null.
        return AuthorizedAppsListAdapter(mCallback, this)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(context, RecyclerView.VERTICAL)
    }

    suspend override fun getPageResult(page: Int): PageResult<AuthorizedApp>? {
        // The page number from BasePagedFragment is passed straight to the request, with null as
        // the first argument.
        return GetAuthorizedAppsRequest(null, page).requestPageResult()
    }

    /**
     * AuthorizedAppsActivity implements this interface and starts the one-time-token flow when
     * onAuthorizedAppClick is called.
     */
    interface AuthorizedAppsFragmentListener {
        fun onAuthorizedAppClick(authorizedApp: AuthorizedApp?)
    }
}
