/*
 * Fills the fallback cover of a file or quiz card: a frame that is shown or hidden as a whole,
 * plus an icon and a type label chosen from the resource's content type. A null resource hides the
 * frame, and FileCardViewHolder decides when this cover is used instead of the real thumbnail.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.fileicon.FileIconUtil;

/**
 * This view holder is used to show a solid color cover of the resource.
 *<p>
 * For quiz, it will show quiz cover. For file, it will show a solid color cover based on file
 * category.
 */
class CellDefaultThumbnailViewHolder extends RecyclerView.ViewHolder {

    private View mFlDefaultThumbnail;
    private ImageView mIvResourceIcon;
    private TextView mTvResourceType;

    CellDefaultThumbnailViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        mFlDefaultThumbnail = itemView.findViewById(R.id.fl_default_thumbnail);
        mIvResourceIcon = itemView.findViewById(R.id.iv_resource_icon);
        mTvResourceType = itemView.findViewById(R.id.tv_resource_type);
    }

    public void setItem(DiscoverSingleResource singleResource) {
        if (singleResource == null) {
            mFlDefaultThumbnail.setVisibility(View.GONE);
        } else {
            mFlDefaultThumbnail.setVisibility(View.VISIBLE);
            // Null becomes empty here because switching on a null String throws
            // NullPointerException.
            String contentType = Check.orEmpty(singleResource.getContentType());
            // Content types other than quiz and file match no case and leave the icon and label as
            // they were.
            switch (contentType) {
                case "quiz":
                    mIvResourceIcon.setImageResource(R.drawable.ic_quiz);
                    mTvResourceType.setText(R.string.edmodo_quiz);
                    break;
                // For files, both the icon and the label come from the file category: the icon
                // through FileIconUtil and the label through the resource itself.
                case "file":
                    String fileCategory = singleResource.getFileCategory();
                    mIvResourceIcon
                            .setImageResource(FileIconUtil.INSTANCE.getIconDrawable(fileCategory));
                    mTvResourceType.setText(singleResource.getFileTypeName(fileCategory));
                    break;
            }
        }
    }
}
