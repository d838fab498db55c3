/*
 * Fills the placeholder frame that a card shows instead of a cover image, with an icon and a type
 * label picked from the resource's content type. Host card holders create it over their own item
 * view and pass null to hide the frame.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.fileicon.FileIconUtil;

/**
 * The cell defined for the default thumbnail in a card, when the content has no thumbnail url.
 */
class CellDefaultThumbnailViewHolder extends RecyclerView.ViewHolder {

    private FrameLayout mFlDefaultThumbnail;
    private ImageView mIvResourceIcon;
    private TextView mTvResourceType;

    CellDefaultThumbnailViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view) {
        mFlDefaultThumbnail = view.findViewById(R.id.fl_default_thumbnail);
        mIvResourceIcon = view.findViewById(R.id.iv_resource_icon);
        mTvResourceType = view.findViewById(R.id.tv_resource_type);
    }

    /**
     * A null item hides the whole frame and leaves the icon and label untouched.
     */
    public void setItem(DiscoverSingleResource item) {
        if (item == null) {
            mFlDefaultThumbnail.setVisibility(View.GONE);
            return;
        }

        mFlDefaultThumbnail.setVisibility(View.VISIBLE);

        // The content type goes through Check.orEmpty before the switch, because switching on a
        // null String throws NullPointerException. Any type other than file or quiz leaves the
        // icon and label as they were.
        String contentType = Check.orEmpty(item.getContentType());
        switch (contentType) {
            case "file": {
                // For files, the same icon type key picks both the drawable and the label text, so
                // the icon and name stay consistent.
                String iconType = item.getFileIconType();
                mIvResourceIcon.setImageResource(FileIconUtil.INSTANCE.getIconDrawable(iconType));
                mTvResourceType.setText(item.getFileTypeName(iconType));
                break;
            }
            case "quiz": {
                mIvResourceIcon.setImageResource(R.drawable.ic_quiz);
                mTvResourceType.setText(R.string.edmodo_quiz);
                break;
            }
            default:
                break;
        }
    }
}
