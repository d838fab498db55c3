package com.edmodo.app.page.profile.student.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * A recycler view adapter that creates and binds career goal list items.
 */
public class CareerGoalListAdapter extends BaseRecyclerAdapter<CareerGoal> {

    /**
     * The callback used to notify the user about career goal selection.
     */
    private final CareerGoalViewHolder.CareerGoalViewHolderListener mListener;

    private String mImageUrl;

    public CareerGoalListAdapter(String imageUrl,
            CareerGoalViewHolder.CareerGoalViewHolderListener listener) {
        // Every goal row shares this one icon URL, because all goals listed here belong to the
        // same category screen.
        mImageUrl = imageUrl;
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        View itemView = layoutInflater.inflate(CareerGoalViewHolder.LAYOUT_ID,
                viewGroup,
                false);

        return new CareerGoalViewHolder(itemView, mImageUrl, mListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        CareerGoalViewHolder vh = (CareerGoalViewHolder) viewHolder;
        CareerGoal item = getItem(pos);

        vh.setCareerGoal(item);
    }

    /**
     * The view holder that contains information for a single career goal list item.
     */
    public static final class CareerGoalViewHolder extends RecyclerView.ViewHolder {

        /**
         * A listener for view holder events.
         */
        public interface CareerGoalViewHolderListener {
            void onCareerGoalClick(CareerGoal careerGoal);
        }

        /**
         * The item layout ID.
         */
        private static final int LAYOUT_ID = R.layout.profile_career_goal_list_item;

        /**
         * The icon for the career goal.
         */
        private ImageView mIconImageView;

        /**
         * The title for the career goal.
         */
        private TextView mTitleTextView;

        /**
         * The description for the career goal.
         */
        private TextView mDescriptionTextView;

        private String mImageUrl;

        /**
         * The career goal shown in this list item.
         */
        private CareerGoal mCareerGoal;

        private CareerGoalViewHolder(View itemView, String url,
                CareerGoalViewHolderListener listener) {
            super(itemView);

            mIconImageView = (ImageView) itemView.findViewById(R.id.imageview_career_goal);

            mTitleTextView = (TextView) itemView.findViewById(
                    R.id.textview_career_goal_title);

            mDescriptionTextView = (TextView) itemView.findViewById(
                    R.id.textview_career_goal_description);

            mImageUrl = url;

            itemView.setOnClickListener(
                    v -> {
                        // Ignore clicks until a career goal is bound
                        if (mCareerGoal != null) {
                            listener.onCareerGoalClick(mCareerGoal);
                        }
                    });
        }

        /**
         * Set the information that populates the item's text fields.
         * @param careerGoal The career goal that holds all of the data for the item's text fields.
         */
        private void setCareerGoal(CareerGoal careerGoal) {
            mCareerGoal = careerGoal;

            // The shared URL is reloaded on every bind so recycled holders always show the same
            // icon.
            ImageUtil.loadImage(mIconImageView.getContext(),
                    mImageUrl,
                    0,
                    ImageView.ScaleType.FIT_CENTER,
                    mIconImageView);

            String title = null;
            String description = null;

            if (mCareerGoal != null) {
                title = mCareerGoal.getTitle();

                description = mCareerGoal.getDescription();
            }

            // Apply title
            if (!Check.isNullOrEmpty(title)) {
                mTitleTextView.setText(title);
            } else {
                mTitleTextView.setText("");
            }

            // Apply description
            if (!Check.isNullOrEmpty(description)) {
                mDescriptionTextView.setText(description);
            } else {
                // Both text fields are cleared rather than skipped so recycled rows never keep old
                // text.
                mDescriptionTextView.setText("");
            }
        }
    }
}
