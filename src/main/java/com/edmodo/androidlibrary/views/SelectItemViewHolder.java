/*
 * Binds a row with a label, the text of the currently selected item and an optional arrow; a tap
 * anywhere on the root view runs the given listener. The int overload resolves the selected-item
 * string resource and delegates to the String overload, so both share one binding path.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * ViewHolder that allows selecting an item from a list.
 */
public class SelectItemViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_select_item;

    private View mRootView;
    private TextView mLabelTextView;
    private TextView mSelectedItemTextView;
    private ImageView mIvArrow;

    public SelectItemViewHolder(View itemView) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.root_view);
        mLabelTextView =  itemView.findViewById(R.id.text_view_label);
        mSelectedItemTextView = itemView.findViewById(R.id.text_view_selected_item);
        mIvArrow = itemView.findViewById(R.id.image_view_arrow);
    }

    public void setViews(@StringRes int label, @StringRes int selectedItem,
            @Nullable View.OnClickListener onClickListener) {

        setViews(label, mRootView.getContext().getString(selectedItem), onClickListener);
    }

    public void setViews(@StringRes int label, String selectedItem,
                         @Nullable View.OnClickListener onClickListener) {

        // A label of 0 clears the text instead of calling setText(0), because no resource has id 0
        // and the lookup would throw.
        if (label != 0) {
            mLabelTextView.setText(label);
        } else {
            mLabelTextView.setText("");
        }
        mSelectedItemTextView.setText(selectedItem);
        // A null listener replaces any listener set by an earlier bind of this recycled holder.
        mRootView.setOnClickListener(onClickListener);
    }

    public void setArrowVisable(boolean visable){
        // The arrow view is optional, so layouts without image_view_arrow skip this. INVISIBLE
        // keeps the arrow's space, so the texts do not shift.
        if(mIvArrow!=null){
            mIvArrow.setVisibility(visable?View.VISIBLE:View.INVISIBLE);
        }
    }
}
