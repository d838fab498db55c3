/*
 * Holds the footer row of the planner's top section: a count line, a container background and an
 * underlined see-all link. The adapter sets the text, the background and a status value when
 * binding. A tap on the link sends that status to the listener.
 */
package com.edmodo.app.page.todo.assignment;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;

public class DueSectionFooterViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_due_section_footer;
    private PlannerTopSectionFooterListener mListener;

    private TextView mSectionFooterTextView;
    private RelativeLayout mFooterContainer;
    private TextView mTvSeeAll;
    // 0 for upcoming, 1 for what's completed
    private int mUpcomingOrCompleted;

    public DueSectionFooterViewHolder(View itemView,
                                      PlannerTopSectionFooterListener listener) {
        super(itemView);
        mListener = listener;
        mFooterContainer = (RelativeLayout) itemView.findViewById(R.id.footer_container);
        mSectionFooterTextView =
                (TextView) itemView.findViewById(R.id.text_view_section_footer);
        mTvSeeAll = (TextView) itemView.findViewById(R.id.tv_see_all);
        // The status is read at tap time, so the value from the latest bind is the one sent.
        mTvSeeAll.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFooterClicked(mUpcomingOrCompleted);
            }
        });
        TextPaint paint = mTvSeeAll.getPaint();
        // setFlags replaces every paint flag, so anti-aliasing is turned back on right after.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    public void setSectionFooter(int pluralStringResId, int numOfItems) {
        // numOfItems picks the plural form of the string resource.
        mSectionFooterTextView.setText(Edmodo.getQuantityString(pluralStringResId, numOfItems));
    }

    public void setUpcomingOrCompleted(int status) {
        mUpcomingOrCompleted = status;
    }

    public void setBackground(int resId) {
        mFooterContainer.setBackgroundResource(resId);
    }

    public interface PlannerTopSectionFooterListener {
        void onFooterClicked(int filterId);
    }
}
