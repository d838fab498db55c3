/*
 * Shows a footer row for another search page: its result count and its title, formatted into
 * search_footer_view_other_result_2. Clicking the text or the arrow asks the fragment control to
 * switch to that page. The count comes from the data presenter's result data, keyed by the class
 * that matches the page.
 */
package com.edmodo.app.page.search.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.app.model.datastructure.search.UserSearchResult;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.search.data.SearchPages;
import com.edmodo.app.page.search.fragment.IFragmentControl;

public class SearchViewAllItemHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitle;
    private IFragmentControl mFragmentControl;
    private SearchPages mPage;

    public SearchViewAllItemHolder(View itemView, IFragmentControl control) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_view_other_result);
        // Both listeners read mPage at click time. setData assigns it last, so selectPage receives
        // null before the first bind.
        mTvTitle.setOnClickListener(v -> control.selectPage(mPage));
        mFragmentControl = control;
        itemView.findViewById(R.id.iv_arrow).setOnClickListener(view -> control.selectPage(mPage));
    }

    public void setData(SearchPages page,@StringRes int titleRes) {
        Context context = itemView.getContext();
        Class dataType;

        // Maps the page to the result class used as the presenter's key. A page without a mapping
        // gets null and shows a count of 0.
        switch (page) {
            case PAGE_PEOPLE:
                dataType = UserSearchResult.class;
                break;
            case PAGE_POST:
                dataType = Message.class;
                break;
            case PAGE_RESOURCES:
                dataType = ResourceResult.class;
                break;
            case PAGE_PAGE:
                dataType = PageResult.class;
                break;
            default:
                dataType = null;
        }

        // The second element of the presenter's pair is the count. Null falls back to 0; for
        // example, PAGE_POST with 12 stored messages shows 12.
        Integer count = 0;
        if (dataType != null && mFragmentControl.getDataPresenter().getResultData(dataType).second != null) {
            Integer integer = mFragmentControl.getDataPresenter().getResultData(dataType).second;
            if (integer != null) {
                count = integer;
            }
        }

        mTvTitle.setText(context.getString(R.string.search_footer_view_other_result_2,
                count,
                context.getString(titleRes)));
        mPage = page;
    }
}
