package com.edmodo.app.page.group.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * One row with an optional image, a label and a checkbox; every setViews overload sets all four
 * parts so recycled rows keep no old state.
 */
public class ImageTextCheckBoxViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_image_text_check_box;

    private final View mRootView;

    private final ImageView mImageView;

    private final TextView mTextView;

    private final CheckBox mCheckBox;

    public ImageTextCheckBoxViewHolder(View view) {
        super(view);

        mRootView = view.findViewById(R.id.root_view);
        mImageView = (ImageView) view.findViewById(R.id.image_view);
        mTextView = (TextView) view.findViewById(R.id.text_view);
        mCheckBox = (CheckBox)  view.findViewById(R.id.check_box);
    }

    /**
     * Set View according to input parameters.
     *
     * @param stringId The string id of the text view.
     * @param checked If the checkbox is checked.
     * @param onClickListener The listener of the root view.
     */
    public void setViews(int stringId, boolean checked, View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);
        // Clearing the image as well as hiding it stops a recycled row from holding a drawable
        // from an earlier bind.
        mImageView.setImageResource(0);
        mImageView.setVisibility(View.GONE);
        mTextView.setText(stringId);
        mCheckBox.setChecked(checked);
    }

    /**
     * Set View according to input parameters.
     *
     * @param imageDrawable The drawable of the image view.
     * @param text The string of the text view.
     * @param checked If the checkbox is checked.
     * @param onClickListener The listener of the root view.
     */
    public void setViews(Drawable imageDrawable, String text, boolean checked,
                         View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);
        mImageView.setImageDrawable(imageDrawable);
        mImageView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
        mCheckBox.setChecked(checked);
    }

    /**
     * Set View according to input parameters.
     *
     * @param imageUrl            The url of the image view.
     * @param placeholderId       The resource id of the placeholder.
     * @param placeholderScaleType The scale type of the placeholder.
     * @param text                The string of the text view.
     * @param checked             If the checkbox is checked.
     * @param onClickListener     The listener of the root view.
     */
    public void setViews(String imageUrl, int placeholderId,
                         ImageView.ScaleType placeholderScaleType, String text, boolean checked,
                         View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);
        ImageUtil.loadImage(mImageView.getContext(), imageUrl, placeholderId, placeholderScaleType, mImageView);
        mImageView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
        mCheckBox.setChecked(checked);
    }

    /**
     * Set View according to input parameters.
     *
     * @param imageResourceId The drawable id of the image view.
     * @param text            The string of the text view.
     * @param checked         If the checkbox is checked.
     * @param onClickListener The listener of the root view.
     */
    public void setViews(int imageResourceId, String text, boolean checked,
                         View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);
        // The same resource id is passed as both image and placeholder, so the image shows while
        // loading and if loading fails.
        ImageUtil.loadImage(mImageView.getContext(), imageResourceId, imageResourceId, ImageView.ScaleType.FIT_CENTER, mImageView);
        mImageView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
        mCheckBox.setChecked(checked);
    }
}
