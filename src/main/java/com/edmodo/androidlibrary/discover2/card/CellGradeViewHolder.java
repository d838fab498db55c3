package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;

/**
 * The grades cell of a resource card: the grades the resource is for, hidden when it names none.
 */
class CellGradeViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvGrade;

    CellGradeViewHolder(View itemView) {
        super(itemView);
        mTvGrade = itemView.findViewById(R.id.tvGrade);
    }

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
