/*
 * Binds GenericClass items to rows that show a color-tinted group icon and the class name. Taps on
 * a row's edit icon are reported to a listener with the item's index. Items come from the base
 * adapter through getItem and getListSize.
 */
package com.edmodo.progress;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class PlannerSettingsAdapter extends BaseRecyclerAdapter<GenericClass> {

    /**
     * A listener for the click event of one of the ClassViewHolder's Views.
     */
    interface ClassViewHolderClickListener {
        /**
         * The click event handled by the listener.
         *
         * @param itemIndex The index of the ClassViewHolder in the adapter.
         */
        void onClassViewHolderClicked(int itemIndex);
    }

    /**
     * May be null, in which case edit clicks are ignored.
     */
    private ClassViewHolderClickListener mListener;

    public PlannerSettingsAdapter(ClassViewHolderClickListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int dataViewType) {
        return new ClassViewHolder(ViewUtil.inflateView(
                com.seltadex.edmodo.R.layout.list_item_planner_class, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int index) {
        ClassViewHolder classViewHolder = (ClassViewHolder) holder;
        classViewHolder.setClass(index);

        // The listener is reassigned on every bind, so a recycled holder reports the index it was
        // last bound to. That index is captured at bind time and is not refreshed if items move
        // without a rebind.
        classViewHolder.mEditClassImageView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClassViewHolderClicked(index);
            }
        });
    }

    private class ClassViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mGroupImageView;
        private final TextView mClassNameTextView;
        public final ImageView mEditClassImageView;

        public ClassViewHolder(View itemView) {
            super(itemView);
            mGroupImageView = (ImageView) itemView.findViewById(com.seltadex.edmodo.R.id.image_view_group);
            mClassNameTextView = (TextView) itemView.findViewById(com.seltadex.edmodo.R.id.text_view_class_name);
            mEditClassImageView = (ImageView) itemView.findViewById(com.seltadex.edmodo.R.id.image_view_edit_class);
        }

        /**
         * When no item exists at the position, the error is logged with the index and list size
         * rather than thrown. The views then keep whatever name and tint a recycled row last
         * showed.
         */
        public void setClass(int position) {
            GenericClass plannerClass = getItem(position);
            if (plannerClass != null) {
                // Color.parseColor accepts forms such as "#3366FF" or "#803366FF" and throws
                // IllegalArgumentException for other strings; "#3366FF" tints the icon blue.
                int color = Color.parseColor(plannerClass.getHexColor());
                mGroupImageView.setColorFilter(color);
                mClassNameTextView.setText(plannerClass.getName());
            } else {
                ExceptionLogUtil.log(new NullPointerException(
                        "Can't get the GenericClass from the list. Index: "
                        + position
                        + ", size: " + getListSize()));
            }
        }
    }
}
