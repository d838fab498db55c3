package com.edmodo.app.page.chat.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.ChatInfoCollapsingSectionHeader;
import com.edmodo.app.page.common.PagedRequestFragment;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Abstract fragment for a collapsible list section of the chat info panel
 */

public abstract class ChatInfoPanelListFragment<T extends Parcelable, A extends BaseRecyclerAdapter<T>> extends PagedRequestFragment<T, A> implements ChatInfoCollapsingSectionHeader.ChatInfoListener{

    private ChatInfoCollapsingSectionHeader mHeader;
    private View mSectionContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.info_panel_list_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The header and container are looked up before super.onViewCreated, which may restore
        // saved data or start a download whose callbacks reach setData and mHeader.
        mHeader = view.findViewById(R.id.section_header);
        mHeader.setListener(this);
        mHeader.setTitle(getSectionTitle());
        mSectionContainer = view.findViewById(R.id.section_container);

        // super builds mRecyclerView here, so setNestedScrollingEnabled only works after this
        // call.
        super.onViewCreated(view, savedInstanceState);

        // Disable nested scrolling
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void onCollapseToggled(boolean isCollapsed) {
        // GONE instead of INVISIBLE so a collapsed section takes no space in the panel.
        mSectionContainer.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void onInitialDataDownloaded(List<T> data) {
        setData(data);
    }

    @Override
    protected void onSavedDataRestored(List<T> data) {
        setData(data);
    }

    @Override
    protected void onInitialDownloadSuccess() {
        super.onInitialDownloadSuccess();
        // Set again after success because mTotalCount comes from the response headers, which may
        // differ from the cached count used in setData.
        mHeader.setBadgeCount(getTotalCount());
    }

    /*******************/
    /** Utility Methods */
    /*******************/

    protected void setData(List<T> data) {
        mHeader.setBadgeCount(getTotalCount());
        // Every data delivery, including a restore, resets the collapsed state to the default and
        // drops any user toggle.
        mHeader.setCollapsed(!showSectionByDefault());
        mAdapter.setList(data);
    }

    /*******************/
    /** Abstract methods */
    /*******************/

    protected abstract String getSectionTitle();

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Override to return false for sections that start collapsed.
     */
    protected boolean showSectionByDefault(){
        return true;
    }
}
