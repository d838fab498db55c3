/*
 * Base for the list sections of the conversation info screen: each one pairs a paged list with a
 * collapsible header. In onViewCreated the header is bound with the subclass's title, and this
 * fragment becomes its listener so that collapse toggles hide or show the section container.
 * Downloaded data and restored data both go through setData, which refreshes the header badge from
 * the total count, applies the subclass's default collapse state and fills the adapter.
 */
package com.edmodo.androidlibrary.chat;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.views.ChatInfoCollapsingSectionHeader;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Fragment containing a list of data that is shown in a collapsible section in {@link
 * ChatInfoPanelActivity}. It hides and shows the section based on the {@link ChatInfoCollapsingSectionHeader}.
 *
 * @param <T> The data type in the list.
 * @param <A> The adapter type that extends a BaseRecyclerAdapter
 */
public abstract class ChatInfoPanelListFragment<T extends Parcelable, A extends BaseRecyclerAdapter<T>>
        extends PagedRequestFragment<T, A> implements
        ChatInfoCollapsingSectionHeader.ChatInfoListener {

    protected ChatInfoCollapsingSectionHeader mHeader;
    private View mSectionContainer;

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.info_panel_list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turning nested scrolling off keeps the list from scrolling on its own inside the panel's
        // enclosing scroll parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        mHeader = (ChatInfoCollapsingSectionHeader) view.findViewById(R.id.section_header);
        mHeader.setListener(this);
        mHeader.setTitle(getSectionTitle());

        mSectionContainer = view.findViewById(R.id.section_container);
    }

    @Override
    public void onCollapseToggled(boolean isCollapsed) {
        mSectionContainer.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onInitialDataDownloaded(List<T> data) {
        setData(data);
    }

    @Override
    protected void onSavedDataRestored(List<T> savedData) {
        setData(savedData);
    }

    @Override
    protected void onInitialDownloadSuccess() {
        super.onInitialDownloadSuccess();

        // The badge is set again after super runs, using whatever total count the paging base
        // holds once the initial download has finished.
        mHeader.setBadgeCount(getTotalCount());
    }

    /**
     * Each new data set re-applies the default collapse state, so any collapse the user chose by
     * hand is reset on every reload or restore.
     */
    protected void setData(List<T> data) {
        mHeader.setBadgeCount(getTotalCount());
        mHeader.setCollapsed(!showSectionByDefault());
        mAdapter.setList(data);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected abstract String getSectionTitle();

    protected boolean showSectionByDefault() {
        return true;
    }

}
