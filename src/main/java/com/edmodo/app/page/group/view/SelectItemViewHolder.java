package com.edmodo.app.page.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * A label with the selected value, a clickable root and an optional arrow.
 */
public class SelectItemViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_select_item;

    private View mRootView;

    private TextView mLabelTextView;

    private TextView mSelectedItemTextView;
    private ImageView mIvArrow;

    public SelectItemViewHolder(View view) {
        super(view);

        mRootView = view.findViewById(R.id.root_view);
        mLabelTextView = (TextView) view.findViewById(R.id.text_view_label);
        mSelectedItemTextView = (TextView) view.findViewById(R.id.text_view_selected_item);
        mIvArrow = (ImageView) view.findViewById(R.id.image_view_arrow);
    }

    /**
     * Set View according to input parameter.
     *
     * @param labelId            The string id of the label.
     * @param selectedItemId     The string id of the selected item.
     * @param onRootClickListener The listener of the root view.
     */
    public void setViews(int labelId, int selectedItemId,
                         View.OnClickListener onRootClickListener) {
        // Resolves the string id with the row's context and passes it to the String overload.
        setViews(labelId, mRootView.getContext().getString(selectedItemId), onRootClickListener);
    }

    /**
     * Set View according to input parameter.
     *
     * @param labelId            The string id of the label.
     * @param selectedItemString The already existed string of the selected item.
     * @param onRootClickListener The listener of the root view.
     */
    public void setViews(int labelId, String selectedItemString,
                         View.OnClickListener onRootClickListener) {
        // A label id of 0 means no label and clears the text, so an old label never stays on a
        // recycled row.
        if (labelId != 0) {
            mLabelTextView.setText(labelId);
        }else{
            mLabelTextView.setText("");
        }
        mSelectedItemTextView.setText(selectedItemString);
        mRootView.setOnClickListener(onRootClickListener);
    }

    /**
     * INVISIBLE keeps the arrow's space so rows line up; the null check covers layouts that have
     * no arrow view.
     */
    public void setArrowVisable(boolean isShow) {
        if (mIvArrow != null) {
            mIvArrow.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
