/*
 * Lists learning styles in a RecyclerView, with each row showing an icon, a type name and a
 * description. The adapter inflates rows and gives every holder the same listener. Binding stores
 * the LearningStyle on the holder, so a tap reports the style the row currently shows. Item access
 * comes from BaseRecyclerAdapter.
 */
package com.edmodo.app.page.profile.student.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.LearningStyle;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;

public class LearningStyleListAdapter extends BaseRecyclerAdapter<LearningStyle> {

    /**
     * Passed in at construction, shared by every holder this adapter creates, and never replaced.
     */
    private final LearningStyleViewHolder.LearningStyleViewHolderListener mListener;

    public LearningStyleListAdapter(final LearningStyleViewHolder.LearningStyleViewHolderListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.profile_learning_style_list_item, parent, false);
        return new LearningStyleViewHolder(view, mListener);
    }

    /**
     * The cast holds because onCreateItemViewHolder is the only place item holders are created,
     * and it always returns a LearningStyleViewHolder.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LearningStyleViewHolder) holder).setLearningStyle(getItem(position));
    }

    public static final class LearningStyleViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIconImageView;
        private TextView mNameTextView;
        private TextView mDescriptionTextView;
        /**
         * The most recently bound style. It is null before the first bind or after binding null,
         * and taps are ignored while it is null.
         */
        private LearningStyle mLearningStyle;

        private LearningStyleViewHolder(View itemView,
                                        final LearningStyleViewHolderListener listener) {
            super(itemView);
            mIconImageView = itemView.findViewById(R.id.imageview_learning_style);
            mNameTextView = itemView.findViewById(R.id.textview_learning_style_name);
            mDescriptionTextView = itemView.findViewById(R.id.textview_learning_style_description);

            // The lambda reads mLearningStyle when the tap happens, so a recycled holder reports
            // the style bound last, not the one present when the listener was set.
            itemView.setOnClickListener(view -> {
                if (mLearningStyle != null) {
                    listener.onLearningStyleClick(mLearningStyle);
                }
            });
        }

        private void setLearningStyle(final LearningStyle learningStyle) {
            mLearningStyle = learningStyle;

            // All three values start as null, so binding a null style passes null to both text
            // views.
            String learningStyleUrl = null;
            String learningStyleName = null;
            String learningStyleDescription = null;
            if (learningStyle != null) {
                learningStyleUrl = learningStyle.getLearningStyleImage();
                learningStyleName = learningStyle.getType();
                learningStyleDescription = learningStyle.getDescription();
            }

            // A non-empty URL implies learningStyle was non-null, so mLearningStyle, which was
            // just set from it, is non-null when read again here.
            if (!Check.isNullOrEmpty(learningStyleUrl)) {
                ImageUtil.loadImage(
                        mIconImageView.getContext(),
                        mLearningStyle.getLearningStyleImage(),
                        0,
                        ImageView.ScaleType.FIT_CENTER,
                        mIconImageView);
            }

            // A null name or description is passed straight through, and TextView shows it as
            // empty text.
            mNameTextView.setText(learningStyleName);
            mDescriptionTextView.setText(learningStyleDescription);
        }

        /**
         * Receives the bound style when a row is tapped; the null check in the click handler means
         * it is never called with null.
         */
        public interface LearningStyleViewHolderListener {

            void onLearningStyleClick(@NonNull final LearningStyle learningStyle);
        }
    }
}
