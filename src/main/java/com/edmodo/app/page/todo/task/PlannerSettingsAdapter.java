/*
 * Lists planner classes, one row per GenericClass, showing a group icon tinted with the class
 * colour and the class name. Rows read their item from the base adapter's list through getItem at
 * bind time. A tap on a row's edit icon is reported to the listener given at construction, using
 * the position captured when that row was bound.
 */
package com.edmodo.app.page.todo.task;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class PlannerSettingsAdapter extends BaseRecyclerAdapter<GenericClass> {

    private ClassViewHolderClickListener mListener;

    public PlannerSettingsAdapter(ClassViewHolderClickListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ClassViewHolder(ViewUtil.inflateView(R.layout.list_item_planner_class, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ClassViewHolder classViewHolder = ((ClassViewHolder) holder);
        // Fills the row from the item at this bind position.
        classViewHolder.setClass(position);
        // The lambda captures the bind-time position, so a row that moves without being rebound
        // reports its old index. A null listener means the tap is ignored.
        classViewHolder.mEditClassImageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClassViewHolderClicked(position);
            }
        });
    }

    /**
     * position is the adapter index captured when the tapped row was last bound.
     */
    interface ClassViewHolderClickListener {

        /**
         * Called when the edit image button is clicked
         */
        void onClassViewHolderClicked(int position);
    }

    private class ClassViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mGroupImageView;
        private final TextView mClassNameTextView;
        public final ImageView mEditClassImageView;

        public ClassViewHolder(View container) {
            super(container);

            mGroupImageView = container.findViewById(R.id.image_view_group);
            mClassNameTextView = container.findViewById(R.id.text_view_class_name);
            mEditClassImageView = container.findViewById(R.id.image_view_edit_class);
        }

        public void setClass(int position) {
            final GenericClass classroom = getItem(position);
            // A missing item is logged with the requested index and the list size instead of
            // throwing. The row then keeps whatever tint and text it showed before.
            if (classroom != null) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything it cannot parse.
                final int color = Color.parseColor(classroom.getHexColor());
                mGroupImageView.setColorFilter(color);
                mClassNameTextView.setText(classroom.getName());
            } else {
                ExceptionLogUtil.log(
                        new NullPointerException("Can't get the GenericClass from the list. " +
                                "Index: " + position + ", " +
                                "size: " + getListSize()));
            }
        }
    }
}
