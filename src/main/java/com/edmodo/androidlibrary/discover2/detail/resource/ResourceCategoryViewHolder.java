/*
 * Binds a resource's category string into a detail row: the constructor looks up a root layout and
 * a text view inside the given item view, and setItem either shows the whole row with the category
 * text or hides the row when the category is null or empty.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;

/**
 * ViewHolder for Resource category.
 */
public class ResourceCategoryViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout mLlRootView;
    private TextView mTvCategory;

    public ResourceCategoryViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view) {
        mLlRootView = view.findViewById(R.id.ll_resource_category_root_view);
        mTvCategory = view.findViewById(R.id.tv_category);
    }

    public void setItem(DiscoverSingleResource resource) {
        // A null resource returns early, so the row keeps the visibility and text left by any
        // earlier bind.
        if (resource == null) {
            return;
        }

        String category = resource.getCategoryStr();
        if (!Check.isNullOrEmpty(category)) {
            mLlRootView.setVisibility(View.VISIBLE);
            mTvCategory.setText(category);
        } else {
            mLlRootView.setVisibility(View.GONE);
        }
    }
}
