/*
 * Adapter for the checklist rows inside the onboarding card, one checked text row per item.
 * setCompleted supplies the list and refreshes all rows. Each bound row forwards clicks on
 * unfinished items to the message callback, passing the item's id.
 */
package com.edmodo.stream.list.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.onboarding.ChecklistItem;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.seltadex.edmodo.R;

import java.util.List;

class OnboardingCheckboxItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setCompleted receives a non-empty list; getItemCount treats null as zero
     * rows, so no row is bound before then.
     */
    private List<ChecklistItem> completed;
    private final MessageCallback mCallback;

    OnboardingCheckboxItemAdapter(MessageCallback callback) {
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ONBoardingCheckListItemViewHolder(ViewUtil.inflateView(
                R.layout.onboarding_checkbox_list_item, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Positions past the list end are skipped and leave that row's old content in place.
         if (position < completed.size()) {
             ((ONBoardingCheckListItemViewHolder) holder).setCheckTextViewItem(completed.get(position));
         }
    }

    public void setCompleted(List<ChecklistItem> completed) {
        // A null or empty list is ignored and leaves the previous list and rows untouched, so this
        // method cannot empty the adapter.
        if (completed == null || completed.size() == 0) {
            return;
        }

        this.completed = completed;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return completed == null ? 0 : completed.size();
    }

    class ONBoardingCheckListItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row view found once per holder and reused on every rebind.
         */
        CheckedTextView listItemCheckTextView;
        ONBoardingCheckListItemViewHolder(View itemView) {
            super(itemView);
            listItemCheckTextView = itemView.findViewById(R.id.checkbox_list_item);
        }

        void setCheckTextViewItem(final ChecklistItem item) {
            listItemCheckTextView.setText(item.getStrId());
            listItemCheckTextView.setChecked(item.getCompleted());
            // Only unfinished items get a click listener; a recycled row rebound to a finished
            // item has its listener cleared.
            if(!item.getCompleted()) {
                listItemCheckTextView.setOnClickListener(v -> {
                    if (mCallback != null) {
                        // The id is cast to int before it is handed to the callback.
                        mCallback.onChecklistClick((int)item.getId());
                    }
                });
            } else {
                listItemCheckTextView.setOnClickListener(null);
            }
        }
    }
}
