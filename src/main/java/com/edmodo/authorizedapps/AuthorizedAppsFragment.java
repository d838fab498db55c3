/*
 * Shows a paged list of authorized apps inside PagedRequestFragment, which drives the loading. The
 * base class asks this class for the layout, the empty text, the adapter, the divider and the
 * GetAuthorizedAppsRequest for the first and later pages. It then hands each downloaded or
 * restored page back through the three data hooks. Every page passes through
 * AuthorizedApp.filterAndroid before it reaches the adapter. Row clicks go to the host activity,
 * which onAttach captures as mCallback and which is then given to the adapter.
 */
package com.edmodo.authorizedapps;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.datastructure.AuthorizedApp;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetAuthorizedAppsRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.seltadex.edmodo.R;

import java.util.List;

public class AuthorizedAppsFragment
        extends PagedRequestFragment<AuthorizedApp, AuthorizedAppsListAdapter> {

    private AuthorizedAppsFragmentListener mCallback;

    interface AuthorizedAppsFragmentListener {

        void onAuthorizedAppClick(AuthorizedApp authorizedApp);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement AuthorizedAppsFragmentListener; if it does not, the cast
            // failure is logged rather than thrown and mCallback stays null.
            mCallback = (AuthorizedAppsFragmentListener) activity;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(
                    new ClassCastException(
                            activity.toString()
                            + " must implement AuthorizedAppsFragmentListener"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment_with_viewstates;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_apps);
    }

    @Override
    protected EdmodoRequest<List<AuthorizedApp>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<AuthorizedApp>> networkCallback, int pageSize) {
        return new GetAuthorizedAppsRequest(networkCallback, pageSize);
    }

    @Override
    protected EdmodoRequest<List<AuthorizedApp>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<AuthorizedApp>> networkCallback, int pageSize) {
        return new GetAuthorizedAppsRequest(networkCallback, pageSize);
    }

    @Override
    protected AuthorizedAppsListAdapter getAdapter() {
        // Relies on onAttach having run first, because mCallback is copied into the adapter here;
        // the fragment itself is passed as the adapter's base listener.
        return new AuthorizedAppsListAdapter(mCallback, this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(
                getContext(),
                1);
    }

    @Override
    protected void onInitialDataDownloaded(List<AuthorizedApp> data) {
        // An initial load or a restore replaces the whole list, while a later page is appended
        // with add.
        mAdapter.setList(AuthorizedApp.filterAndroid(data));
    }

    @Override
    protected void onMoreDataDownloaded(List<AuthorizedApp> data) {
        mAdapter.add(AuthorizedApp.filterAndroid(data));
    }

    @Override
    protected void onSavedDataRestored(List<AuthorizedApp> data) {
        mAdapter.setList(AuthorizedApp.filterAndroid(data));
    }
}
