/*
 * Binds a planner section footer row that shows a pluralized count of due tasks and an underlined
 * "see all" link. A click on the link reports to the listener which section the footer belongs to.
 * While binding, the adapter calls setSectionFooter, setUpcomingOrCompleted and setBackground. The
 * stored section value is read only at click time, so it must be set before the user can tap.
 */
package com.edmodo.androidlibrary.todo.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;

@SuppressWarnings("rawtypes")
public class DueSectionFooterViewHolder extends RecyclerView.ViewHolder
{
    public final static int LAYOUT_ID = R.layout.list_item_due_section_footer;

    private RelativeLayout mFooterContainer;
    private TextView mSectionFooterTextView;
    /**
     * May be null, in which case link clicks are ignored.
     */
    private PlannerTopSectionFooterListener mListener;
    /**
     * Read when the link is clicked, not when it is bound, so rebinding a recycled holder to
     * another section changes what later clicks report.
     */
    private int mUpcomingOrCompleted;
    private TextView mTvSeeAll;

    public interface PlannerTopSectionFooterListener {
        void onFooterClicked(int upcomingOrCompleted);
    }

    public DueSectionFooterViewHolder(View itemView,
                                      PlannerTopSectionFooterListener listener )
    {
        super(itemView);

        mListener = listener;

        mFooterContainer = (RelativeLayout) itemView.findViewById(R.id.footer_container);
        mSectionFooterTextView = (TextView) itemView.findViewById(R.id.text_view_section_footer);
        mTvSeeAll = (TextView) itemView.findViewById(R.id.tv_see_all);
        mTvSeeAll.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFooterClicked(mUpcomingOrCompleted);
            }
        });

        // Add underline
        mTvSeeAll.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces the whole flag set and so clears anti-aliasing, which is why it is
        // turned back on here.
        mTvSeeAll.getPaint().setAntiAlias(true);
    }

    public void setSectionFooter(int resId, int dueTasks)
    {
        // The count selects the plural form of the resource's text.
        mSectionFooterTextView.setText(BaseEdmodoContext.getQuantityString(resId, dueTasks));
    }

    public void setUpcomingOrCompleted(int upcomingOrCompleted) {
        mUpcomingOrCompleted = upcomingOrCompleted;
    }

    public void setBackground(int bgColorResId) {
        mFooterContainer.setBackgroundResource(bgColorResId);
    }
}
