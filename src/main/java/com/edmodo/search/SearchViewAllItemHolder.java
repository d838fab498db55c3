/*
 * Displays one row that offers another search page, with text built from that page's stored result
 * total and a type string. Tapping the title or the arrow asks IFragmentControl to select the
 * page. The click listeners read the mPage stored by setData, so a tap only has a target once
 * setData has run.
 */
package com.edmodo.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.androidlibrary.datastructure.search.UserSearchResult;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.seltadex.edmodo.R;

public class SearchViewAllItemHolder extends RecyclerView.ViewHolder {
    private TextView mTvTitle;
    private SearchPages mPage;
    private IFragmentControl mFragmentControl;

    SearchViewAllItemHolder(View itemView, IFragmentControl fragmentControl) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_view_other_result);
        // The page is read when the click happens, so a recycled holder selects the page from its
        // latest bind.
        mTvTitle.setOnClickListener(v -> {
            fragmentControl.selectPage(mPage);
        });
        mFragmentControl = fragmentControl;
        View viewArrow = itemView.findViewById(com.edmodo.androidlibrary.R.id.iv_arrow);
        viewArrow.setOnClickListener(v -> {
            fragmentControl.selectPage(mPage);
        });
    }

    @SuppressWarnings("unchecked")
    void setData(SearchPages page, int typeString) {
        Context context = itemView.getContext();
        Class<?> contentClass = null;
        // Maps the page to the content class that the presenter keys results by, the same pairing
        // the result fragment uses. An unmatched page leaves the class null and the count 0.
        switch (page) {
            case PAGE_PEOPLE:
                contentClass = UserSearchResult.class;
                break;
            case PAGE_POST:
                contentClass = Message.class;
                break;
            case PAGE_RESOURCES:
                contentClass = ResourceResult.class;
                break;
            case PAGE_PAGE:
                contentClass = PageResult.class;
                break;
        }

        // Starts at 0 and is replaced by the presenter's stored total when there is one. For
        // example, 12 stored people results give the count 12.
        int totalCount = 0;

        if (contentClass != null && mFragmentControl.getDataPresenter().getResultData(contentClass).second != null) {
            if (mFragmentControl.getDataPresenter().getResultData(contentClass).second != null) {
                Integer count = (Integer) mFragmentControl.getDataPresenter().getResultData(contentClass).second;
                if (count != null) {
                    totalCount = count;
                }
            }
        }

        // The format string receives the count and the resolved text of typeString. The page is
        // stored after the text is set, for the click listeners to read.
        mTvTitle.setText(context.getString(com.edmodo.androidlibrary.R.string.search_footer_view_other_result_2, totalCount, context.getString(typeString)));
        mPage = page;
    }
}
