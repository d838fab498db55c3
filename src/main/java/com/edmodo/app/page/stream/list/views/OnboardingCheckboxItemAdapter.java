/*
 * Lists onboarding checklist items as checkable rows; setCompleted supplies the items, and each
 * row not yet completed reports taps to MessageCallback with the item's id.
 */
package com.edmodo.app.page.stream.list.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.onboarding.ChecklistItem;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.ViewUtil;

import java.util.List;

class OnboardingCheckboxItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MessageCallback mCallback;
    /**
     * Null until a non-empty list arrives; until then getItemCount reports 0.
     */
    private List<ChecklistItem> completed;

    OnboardingCheckboxItemAdapter(@Nullable MessageCallback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ONBoardingCheckListItemViewHolder(ViewUtil.inflateView(R.layout.onboarding_checkbox_list_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds only positions that fall inside the current list.
        if (position < completed.size()) {
            ((ONBoardingCheckListItemViewHolder) holder).setCheckTextViewItem(completed.get(position));
        }
    }

    /**
     * A null or empty list is ignored, so the previously set items stay shown; otherwise the list
     * is stored as given and every row is redrawn.
     */
    public void setCompleted(@Nullable List<ChecklistItem> completed) {
        if (completed != null && completed.size() != 0) { //avoiding unnecessary empty lists
            this.completed = completed;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return completed == null ? 0 : completed.size();
    }

    class ONBoardingCheckListItemViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView listItemCheckTextView;

        ONBoardingCheckListItemViewHolder(View view) {
            super(view);
            listItemCheckTextView = view.findViewById(R.id.checkbox_list_item);

        }

        /**
         * Completed items have their click listener cleared, so a recycled row does not keep a
         * handler from an earlier unfinished item.
         */
        void setCheckTextViewItem(final ChecklistItem item) {
            listItemCheckTextView.setText(item.getStrId());
            listItemCheckTextView.setChecked(item.getCompleted());
            if (!item.getCompleted()) {
                // Taps do nothing when no callback was supplied.
                listItemCheckTextView.setOnClickListener((v -> {
                        if (mCallback != null) {
                            mCallback.onChecklistClick(item.getId());
                        }
                }));
            } else {
                listItemCheckTextView.setOnClickListener(null);
            }
        }

    }

}
