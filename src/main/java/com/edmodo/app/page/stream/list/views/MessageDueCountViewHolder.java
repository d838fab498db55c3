/*
 * Header row that shows late, upcoming and completed counts as a row of count chips, or an
 * up-to-date message when there is nothing to show. updateCount rebuilds the chips on each call
 * through createView, which also switches the container and message visibility. Each chip click
 * sends a tracking event before calling the DueCountClickListener, and after each rebuild the
 * container is handed to MessageDueCountListener.
 */
package com.edmodo.app.page.stream.list.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.DueCountStreamItem;
import com.edmodo.app.track.TrackParents;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.ContentCountView;

public class MessageDueCountViewHolder extends RecyclerView.ViewHolder {

    public interface DueCountClickListener {
        void toWhatIsDueUpcomingTab();

        void toWhatIsDueCompletedTab();

        void refreshWhatIsDueTab();
    }

    /**
     * Receives the rebuilt chip container after each non-empty update.
     */
    public interface MessageDueCountListener {
        void onShowDueCountLayout(View dueCountLayout);
    }

    private DueCountClickListener mCountClickListener;
    private MessageDueCountListener mMessageDueCountListener;

    private TextView mTvUpToDate;
    private LinearLayout mLlCountContainer;

    private Context mContext;

    /**
     * Holders are built only through this factory, which inflates the header layout into parent.
     */
    public static RecyclerView.ViewHolder create(ViewGroup parent,
                                                 DueCountClickListener listener,
                                                 MessageDueCountListener settingListener) {
        View rootView = ViewUtil.inflateView(R.layout.recycle_header_message_due_count,
                                             parent);
        return new MessageDueCountViewHolder(rootView, listener, settingListener);
    }

    private MessageDueCountViewHolder(View itemView,
                                      DueCountClickListener listener,
                                      MessageDueCountListener settingListener) {
        super(itemView);

        mCountClickListener = listener;
        mMessageDueCountListener = settingListener;

        mContext = itemView.getContext();

        mLlCountContainer = itemView.findViewById(R.id.ll_count_container);
        mTvUpToDate = itemView.findViewById(R.id.tv_up_to_date);

    }

    /**
     * A null or empty item shows the up-to-date text and hides the chip container.
     */
    public void updateCount(DueCountStreamItem dueCountStreamItem) {
        if (dueCountStreamItem == null || dueCountStreamItem.isEmpty()) {
            mTvUpToDate.setVisibility(View.VISIBLE);
            mLlCountContainer.setVisibility(View.GONE);
            return;
        }

        // Old chips are removed first so repeated updates do not pile up; chips are then added in
        // late, upcoming, completed order, each only for a count above zero.
        mLlCountContainer.removeAllViews();
        setLateCount(dueCountStreamItem.getLate());
        setUpcomingCount(dueCountStreamItem.getUpcoming());
        setCompletedCount(dueCountStreamItem.getCompleted());

        if (mMessageDueCountListener != null) {
            mMessageDueCountListener.onShowDueCountLayout(mLlCountContainer);
        }
    }

    /**
     * The late chip alone gets red content, a white count and circle dot level 1; its click opens
     * the upcoming tab, as the upcoming chip's does.
     */
    private void setLateCount(int count) {
        if (count <= 0) {
             return;
        }

        ContentCountView viewLate = createView();
        viewLate.setOnClickListener(view -> {
            new TrackParents.TrackDashboardLateClick().send();
            if (mCountClickListener != null) {
                mCountClickListener.toWhatIsDueUpcomingTab();
            } });
        viewLate.setContentColor(R.color.core_red);
        viewLate.setCountColor(R.color.white);
        viewLate.setContent(R.string.late);
        viewLate.setCount(count);
        viewLate.setCircleDotLevel(1);
    }

    private void setUpcomingCount(int count) {
        if (count <= 0) {
            return;
        }

        ContentCountView viewUpcoming = createView();
        viewUpcoming.setOnClickListener(view -> {
            new TrackParents.TrackDashboardUpcomingClick().send();
            if (mCountClickListener != null) {
                mCountClickListener.toWhatIsDueUpcomingTab();
            } });
        viewUpcoming.setContent(R.string.upcoming);
        viewUpcoming.setCount(count);
    }

    private void setCompletedCount(int count) {
        if (count <= 0) {
            return;
        }

        ContentCountView viewFinished = createView();
        viewFinished.setOnClickListener(view -> {
            new TrackParents.TrackDashboardCompletedClick().send();
            if (mCountClickListener != null) {
                mCountClickListener.toWhatIsDueCompletedTab();
            } }
        );
        viewFinished.setContent(R.string.completed);
        viewFinished.setCount(count);
    }

    /**
     * Adds the chip to the container and makes the container visible. From the second chip on,
     * when layout params exist, a start margin of spacing_xsmall separates it from the previous
     * chip. Example: late 0, upcoming 2, completed 5 gives two chips, and only the completed one
     * gets the margin.
     */
    private ContentCountView createView() {
        ContentCountView countView = new ContentCountView(mContext);
        mLlCountContainer.addView(countView);
        mLlCountContainer.setVisibility(View.VISIBLE);
        mTvUpToDate.setVisibility(View.GONE);

        int childCount = mLlCountContainer.getChildCount();
        if (childCount > 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) countView.getLayoutParams();
            if (params != null) {
                params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall), 0, 0, 0);
                countView.setLayoutParams(params);
            }
        }
        return countView;
    }
}
