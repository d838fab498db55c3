/*
 * Base for one horizontal Discover category row: a header with the category name and description
 * above a sideways-scrolling list. Subclasses supply the inner adapter and fill it in setBody, and
 * may turn on a "view all" link. setItem stores the category first, so header and link taps report
 * its title, then binds the header, then the body.
 */
package com.edmodo.app.page.discover;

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
    /**
     * One layout is shared by all subclasses; initView expects it to contain the header, name,
     * description, view-all and list views.
     */
    protected static final int LAYOUT_ID = R.layout.list_item_discover_horizontal;

    protected DiscoverResourceViewHolderListener mViewHolderListener;

    protected BaseRecyclerAdapter<T> mAdapter;

    private RecyclerView mRecyclerView;
    private View mRlHeader;
    private TextView mTvCategoryName;
    private TextView mTvCategoryDescription;
    /**
     * Stays null until setItem runs, so taps on the header or "view all" before binding do
     * nothing.
     */
    private DiscoverCategory mDiscoverCategory;

    public HomeBaseViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView);
        mViewHolderListener = viewHolderListener;
        // initView calls getAdapter and isEnableViewAllBtn while the superclass constructor is
        // still running, so subclass overrides must not depend on fields that the subclass's own
        // constructor sets.
        initView(itemView);
    }

    private void initView(View view) {
        mRlHeader = view.findViewById(R.id.ll_header);
        mTvCategoryName = view.findViewById(R.id.tv_category_name);
        mTvCategoryDescription = view.findViewById(R.id.tv_category_description);

        // The category is read at tap time, so after the holder is rebound the tap reports the new
        // category's title.
        mRlHeader.setOnClickListener(clickView -> {
            if (mViewHolderListener != null && mDiscoverCategory != null) {
                mViewHolderListener.onCategoryTitleClick(mDiscoverCategory.getTitle());
            }
        });
        // The link is made visible only when a subclass returns true; otherwise it keeps whatever
        // visibility the layout gives it.
        if (isEnableViewAllBtn()) {
            TextView tvViewAll = view.findViewById(R.id.tv_view_all);
            tvViewAll.setVisibility(View.VISIBLE);
            tvViewAll.setOnClickListener(clickView -> {
                if (mDiscoverCategory != null) {
                    mViewHolderListener.onViewAllClick(mDiscoverCategory.getTitle());
                }
            });
        }

        mRecyclerView = view.findViewById(R.id.rv_nexxgen_body);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        mAdapter = getAdapter();
        mAdapter.showHeaderPlaceholder();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * discoverCategory must be non-null, since its title is read straight away.
     */
    public void setItem(DiscoverCategory discoverCategory) {
        mDiscoverCategory = discoverCategory;
        setTitle(discoverCategory.getTitle());
        setBody(discoverCategory);
    }

    public void setTitle(DiscoverCategoryTitle title) {
        // A null title hides both texts. The list's content description is changed only when a
        // name is present, so a row rebound without a name keeps the previous one.
        if (title == null || Check.isNullOrEmpty(title.getName())) {
            mTvCategoryName.setVisibility(View.GONE);
        } else {
            mTvCategoryName.setVisibility(View.VISIBLE);
            mTvCategoryName.setText(title.getName());
            mRecyclerView.setContentDescription(title.getName());
        }
        if (title == null || Check.isNullOrEmpty(title.getDescription())) {
            mTvCategoryDescription.setVisibility(View.GONE);
        } else {
            mTvCategoryDescription.setVisibility(View.VISIBLE);
            mTvCategoryDescription.setText(title.getDescription());
        }
        // The header is hidden once both texts are gone, and shown again when either is present.
        if (mTvCategoryName.getVisibility() == View.GONE && mTvCategoryDescription.getVisibility() == View.GONE) {
            mRlHeader.setVisibility(View.GONE);
        } else {
            mRlHeader.setVisibility(View.VISIBLE);
        }
    }

    protected abstract BaseRecyclerAdapter<T> getAdapter();

    protected abstract void setBody(DiscoverCategory discoverCategory);

    protected boolean isEnableViewAllBtn() {
        return false;
    }
}
