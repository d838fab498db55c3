/*
 * Supplies the action view for a menu item by inflating a search box layout once in the
 * constructor. The same view is returned from onCreateActionView every time it is called. The
 * getters expose the SearchView and the cancel text inside that layout so the hosting screen can
 * attach its own listeners.
 */
package com.edmodo.app.page.search.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.ActionProvider;

import com.edmodo.androidlibrary.R;

public class SearchProvider extends ActionProvider {
    private SearchView mSearchView;
    private View mContentView;
    private TextView mTextCancel;
    private Context mContext;

    public SearchProvider(Context context) {
        super(context);
        this.mContext = context;
        // Inflated with no parent, so the root's XML layout params are not applied at this point.
        mContentView = LayoutInflater.from(context).inflate(R.layout.menu_search_box, null);
        mSearchView = (SearchView) mContentView.findViewById(R.id.sv_search);
        mTextCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
    }

    @Override
    public View onCreateActionView() {
        return mContentView;
    }

    public SearchView getSearchView() {
        return mSearchView;
    }

    public TextView getCancelTextView() {
        return mTextCancel;
    }
}
