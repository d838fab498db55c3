/*
 * Shows the resource's category string in the detail header. It hides the whole category row when
 * the category is null or empty.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;

public class ResourceCategoryViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout mLlRootView;
    private TextView mTvCategory;

    public ResourceCategoryViewHolder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(@NonNull View rootView) {
        mLlRootView = rootView.findViewById(R.id.ll_resource_category_root_view);
        mTvCategory = rootView.findViewById(R.id.tv_category);
    }

    /**
     * A null resource returns without changing visibility, so the row keeps its earlier state.
     */
    public void setItem(DiscoverSingleResource data) {
        if (data == null) return;

        final String category = data.getCategoryStr();
        // Hiding uses the root layout rather than just the text view, so any label inside it goes
        // away too. The old text is not cleared, only hidden.
        if (!Check.isNullOrEmpty(category)) {
            mLlRootView.setVisibility(View.VISIBLE);
            mTvCategory.setText(category);
        } else {
            mLlRootView.setVisibility(View.GONE);
        }
    }
}
