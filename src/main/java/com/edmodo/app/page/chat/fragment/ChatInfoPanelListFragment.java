package com.edmodo.app.page.chat.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BasePagedFragment;
import com.edmodo.app.page.chat.view.ChatInfoCollapsingSectionHeader;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Abstract fragment for a collapsible list section of the chat info panel
 */

public abstract class ChatInfoPanelListFragment<T extends Parcelable, A extends BaseRecyclerAdapter<T>> extends BasePagedFragment<Parcelable, T, A> implements ChatInfoCollapsingSectionHeader.ChatInfoListener{

    private ChatInfoCollapsingSectionHeader mHeader;
    private View mSectionContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.info_panel_list_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The header and container are looked up before super.onViewCreated, which starts the
        // download whose results reach the header.
        mHeader = view.findViewById(R.id.section_header);
        mHeader.setListener(this);
        mHeader.setTitle(getSectionTitle());
        mSectionContainer = view.findViewById(R.id.section_container);

        super.onViewCreated(view, savedInstanceState);

        // Disable nested scrolling
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void onCollapseToggled(boolean isCollapsed) {
        // GONE instead of INVISIBLE so a collapsed section takes no space in the panel.
        mSectionContainer.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
    }

    /**
     * Shown once a page has been set on the adapter, cached or not.
     */
    @Override
    public void showNormalView() {
        super.showNormalView();
        updateHeader();
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();
        updateHeader();
    }

    /*******************/
    /** Utility Methods */
    /*******************/

    private void updateHeader() {
        // The badge shows the server total when known, else the rows loaded so far.
        int totalCount = getTotalCount();
        mHeader.setBadgeCount(totalCount >= 0 ? totalCount : getAdapter().getListSize());
        // Every data delivery resets the collapsed state to the default and drops any user toggle.
        mHeader.setCollapsed(!getShowSectionByDefault());
    }

    /*******************/
    /** Abstract methods */
    /*******************/

    protected abstract String getSectionTitle();

    /**
     * Override to return false for sections that start collapsed.
     */
    protected boolean getShowSectionByDefault(){
        return true;
    }
}
