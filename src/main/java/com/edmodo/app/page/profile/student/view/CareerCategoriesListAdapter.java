/*
 * Adapter for a RecyclerView list of career categories, built on BaseRecyclerAdapter, which
 * supplies the item for each position through getItem. Each created row gets a holder that shares
 * the listener given to the constructor. Binding passes the category at that position to the
 * holder. The holder stores it for clicks and fills the icon and title. Clicking a row reports
 * whichever category was last bound to that holder.
 */
package com.edmodo.app.page.profile.student.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.CareerCategory;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * A recycler view adapter that creates and binds career category list items.
 */
public class CareerCategoriesListAdapter extends BaseRecyclerAdapter<CareerCategory> {

    /**
     * Listener for clicks on the items this adapter creates.
     */
    private final CareerCategoryViewHolder.CareerCategoryViewHolderListener mListener;

    /**
     * The same listener is shared by every row holder this adapter creates.
     */
    public CareerCategoriesListAdapter(
            CareerCategoryViewHolder.CareerCategoryViewHolderListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed
        // only so the row's layout params resolve.
        View itemLayout = layoutInflater.inflate(
                CareerCategoryViewHolder.LAYOUT_ID, viewGroup, false);

        return new CareerCategoryViewHolder(itemLayout, mListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The cast relies on onCreateItemViewHolder creating CareerCategoryViewHolder rows.
        CareerCategoryViewHolder castViewHolder = (CareerCategoryViewHolder) viewHolder;
        castViewHolder.setCareerCategory(getItem(pos));
    }

    /**
     * The view holder that contains information for a single career category list item.
     */
    public static class CareerCategoryViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT_ID =
                R.layout.profile_career_category_list_item;

        /**
         * A listener for view holder events.
         */
        public interface CareerCategoryViewHolderListener {
            void onCareerCategoryClick(CareerCategory careerCategory);
        }

        private ImageView mIconImageView;
        private TextView mTitleTextView;
        /**
         * Last category bound to this row; it may be null, and that null is what a click then
         * reports.
         */
        private CareerCategory mCareerCategory;
        private CareerCategoryViewHolder(
                View itemView,
                CareerCategoryViewHolderListener listener) {
            super(itemView);

            mIconImageView = (ImageView) itemView.findViewById(
                    R.id.imageview_career_category_icon);
            mTitleTextView = (TextView) itemView.findViewById(R.id.textview_career_category_title);

            // The lambda reads the field when the click happens, so a recycled holder reports its
            // current category rather than the one it was created with.
            itemView.setOnClickListener(v -> {
                listener.onCareerCategoryClick(mCareerCategory);
            });
        }

        private void setCareerCategory(CareerCategory careerCategory) {
            mCareerCategory = careerCategory;
            String title = null;
            String imageUrl = null;
            if (mCareerCategory != null) {
                imageUrl = mCareerCategory.getLargeAvatarUrl();
                title = mCareerCategory.getTitle();
            }

            // The image view is left untouched when the URL is null or empty.
            if (!Check.isNullOrEmpty(imageUrl)) {
                ImageUtil.loadImage(mIconImageView.getContext(),
                        imageUrl,
                        0,
                        ImageView.ScaleType.FIT_CENTER,
                        mIconImageView);
            }

            // Setting an empty string clears any title left over when this holder was recycled
            // from another row.
            if (!Check.isNullOrEmpty(title)) {
                mTitleTextView.setText(title);
            } else {
                mTitleTextView.setText("");
            }
        }
    }
}
