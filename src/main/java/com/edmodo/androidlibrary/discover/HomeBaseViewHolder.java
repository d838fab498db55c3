/*
 * Base holder for one horizontal discover row. The row has a header with the category name and
 * description, an optional view-all button, and a horizontal RecyclerView filled by an adapter the
 * subclass supplies. The constructor stores the listener and then sets up all views. setItem
 * stores the category, updates the header from its title and hands the category to the subclass's
 * setBody. Header and view-all clicks read the stored category at click time and forward its title
 * to the listener.
 */
package com.edmodo.androidlibrary.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCategory;
import com.edmodo.app.model.datastructure.discover.DiscoverCategoryTitle;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public abstract class HomeBaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected static final int LAYOUT_ID = R.layout.list_item_discover_horizontal;

    private View mRlHeader;
    private TextView mTvCategoryName;
    private TextView mTvCategoryDescription;
    private RecyclerView mRecyclerView;
    private DiscoverCategory mDiscoverCategory;

    protected BaseRecyclerAdapter<T> mAdapter;
    protected DiscoverResourceViewHolderListener mViewHolderListener;

    public HomeBaseViewHolder(View itemView,
                              DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView);
        mViewHolderListener = viewHolderListener;
        // initView calls the overridable isEnableViewAllBtn and getAdapter from this constructor,
        // before a subclass's own fields are assigned, so overrides may use only what this class
        // has already set, such as mViewHolderListener.
        initView(itemView);
    }

    private void initView(View itemView) {
        mRlHeader = itemView.findViewById(R.id.ll_header);
        mTvCategoryName = itemView.findViewById(R.id.tv_category_name);
        mTvCategoryDescription = itemView.findViewById(R.id.tv_category_description);
        mRlHeader.setOnClickListener((View v) -> {
            // Before the first setItem the category is null, so header clicks are ignored.
            if (mViewHolderListener != null && mDiscoverCategory != null) {
                mViewHolderListener.onCategoryTitleClick(mDiscoverCategory.getTitle());
            }
        });

        // Set "View all" button when need to
        if (isEnableViewAllBtn()) {
            TextView tvViewAll = itemView.findViewById(R.id.tv_view_all);
            tvViewAll.setVisibility(View.VISIBLE);
            tvViewAll.setOnClickListener((View v) -> {
                if (mDiscoverCategory != null) {
                    mViewHolderListener.onViewAllClick(mDiscoverCategory.getTitle());
                }
            });
        }

        mRecyclerView = itemView.findViewById(R.id.rv_nexxgen_body);
        // The row scrolls sideways, with items in normal, not reversed, order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        mAdapter = getAdapter();
        // The adapter is asked for its header placeholder before it is attached, so the first
        // layout already includes it.
        mAdapter.showHeaderPlaceholder();
        mRecyclerView.setAdapter(mAdapter);
    }

    protected boolean isEnableViewAllBtn() {
        return false;
    }

    protected abstract BaseRecyclerAdapter<T> getAdapter();

    public void setItem(DiscoverCategory category) {
        mDiscoverCategory = category;
        // category must be non-null, since its title is read at once; a null title is allowed and
        // hides the whole header.
        setTitle(mDiscoverCategory.getTitle());
        setBody(mDiscoverCategory);
    }

    /**
     * Set Title/description of the DiscoverCategory
     * @param discoverCategoryTitle DiscoverCategoryTitle
     */
    public void setTitle(DiscoverCategoryTitle discoverCategoryTitle) {
        // Set category name
        if (discoverCategoryTitle != null && !Check.isNullOrEmpty(discoverCategoryTitle.getName())) {
            // Name and description are handled separately, and each is shown only when present and
            // non-empty; a title with a description but no name shows just the description line.
            mTvCategoryName.setVisibility(View.VISIBLE);
            mTvCategoryName.setText(discoverCategoryTitle.getName());

        } else {
            mTvCategoryName.setVisibility(View.GONE);
        }

        // Set category description
        if (discoverCategoryTitle != null && !Check.isNullOrEmpty(discoverCategoryTitle.getDescription())) {
            mTvCategoryDescription.setVisibility(View.VISIBLE);
            mTvCategoryDescription.setText(discoverCategoryTitle.getDescription());
        } else {
            mTvCategoryDescription.setVisibility(View.GONE);
        }

        // Hide header if both name and description are hidden
        if (mTvCategoryName.getVisibility() == View.GONE && mTvCategoryDescription.getVisibility() == View.GONE) {
            // Otherwise the header is shown again, since a recycled holder may have hidden it
            // for an earlier category.
            mRlHeader.setVisibility(View.GONE);
        } else {
            mRlHeader.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void setBody(DiscoverCategory category);
}
