/*
 * Binds a row with an optional image, a text and a checkbox. There is one setViews overload per
 * image source: none, a Drawable, a URL with a default resource, or a drawable resource id. Each
 * overload sets the row click listener, the image and its visibility, the text and the checked
 * state. Because of this, a recycled row carries nothing over from a binding made through a
 * different overload.
 */
package com.edmodo.androidlibrary.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.ImageUtil;

public class ImageTextCheckBoxViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_image_text_check_box;

    private final View mRootView;
    private final ImageView mImageView;
    private final TextView mTextView;
    private final CheckBox mCheckBox;

    public ImageTextCheckBoxViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.root_view);
        mImageView = itemView.findViewById(R.id.image_view);
        mTextView = itemView.findViewById(R.id.text_view);
        mCheckBox = itemView.findViewById(R.id.check_box);
    }

    public void setViews(@StringRes int textId, boolean isChecked, View.OnClickListener onClickListener) {
        // The listener goes on the root view, so a tap anywhere in the row triggers it.
        mRootView.setOnClickListener(onClickListener);

        // The image is cleared as well as hidden, so a picture from an earlier binding cannot
        // reappear if the view is made visible again.
        mImageView.setImageResource(0);
        mImageView.setVisibility(View.GONE);

        // Unlike ButtonViewHolder, a zero textId is not handled here, so the id must name an
        // existing string.
        mTextView.setText(textId);

        mCheckBox.setChecked(isChecked);
    }

    public void setViews(Drawable imageDrawable, String text, boolean isChecked, View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);

        mImageView.setImageDrawable(imageDrawable);
        mImageView.setVisibility(View.VISIBLE);

        mTextView.setText(text);

        mCheckBox.setChecked(isChecked);
    }

    public void setViews(String imageUrl, @DrawableRes int defaultResource, ImageView.ScaleType scaleType, String text, boolean isChecked, View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);

        // The URL, default resource and scale type are passed unchanged to ImageUtil, which fills
        // mImageView.
        ImageUtil.loadImage(mImageView.getContext(), imageUrl, defaultResource, scaleType, mImageView);
        mImageView.setVisibility(View.VISIBLE);

        mTextView.setText(text);

        mCheckBox.setChecked(isChecked);
    }

    public void setViews(@DrawableRes int drawableId, String text, boolean isChecked, View.OnClickListener onClickListener) {
        mRootView.setOnClickListener(onClickListener);

        // The same drawable id is passed as both the image and the default argument, with the
        // scale type fixed to FIT_CENTER.
        ImageUtil.loadImage(mImageView.getContext(), drawableId, drawableId, ImageView.ScaleType.FIT_CENTER, mImageView);
        mImageView.setVisibility(View.VISIBLE);

        mTextView.setText(text);

        mCheckBox.setChecked(isChecked);
    }
}
