package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;

/**
 * A view holder which is used to show the grades of a resource.
 */
class CellGradeViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvGrade;

    CellGradeViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        mTvGrade = itemView.findViewById(R.id.tvGrade);
    }

    /**
     * Null, or a resource without grades, hides the cell; otherwise it shows the grades.
     */
    public void setItem(DiscoverSingleResource singleResource) {
        String grades = singleResource == null ? null : singleResource.getGradeStr();
        if (Check.isNullOrEmpty(grades)) {
            mTvGrade.setVisibility(View.GONE);
        } else {
            mTvGrade.setVisibility(View.VISIBLE);
            mTvGrade.setText(grades);
        }
    }
}
