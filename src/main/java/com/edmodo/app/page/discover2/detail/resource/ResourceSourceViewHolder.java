/*
 * Fills an attribution row with a label, an avatar, a name and an optional update date. One
 * setItem takes fixed resource ids and hides the date. The other reads a resource's creator and
 * shows the creator's avatar, name and date. With no creator, that overload falls back to the
 * fixed-id form with a generic shared-by label. Views are found once at construction and reused
 * across binds.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * <p>
 * Describe:Resource source view holder
 * <p>
 */
public class ResourceSourceViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvSourceBy;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvUpdateTime;

    public ResourceSourceViewHolder(View itemView) {
        super(itemView);

        initView(itemView);
    }

    private void initView(View itemView) {
        mTvSourceBy = itemView.findViewById(R.id.tv_source_by);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvUpdateTime = itemView.findViewById(R.id.tv_update_time);
    }

    /**
     * All three arguments are resource ids, not text. Also puts a gray rounded background behind
     * the icon and hides the update date, so a recycled holder does not keep a date from an
     * earlier creator.
     */
    public void setItem(int sourceBy, int avatarResId, int nameResId) {
        mTvSourceBy.setText(sourceBy);
        mIvAvatar.setImageResource(avatarResId);
        mIvAvatar.setBackgroundResource(R.drawable.btn_bg_roundness_gray_48);
        mTvName.setText(nameResId);
        mTvUpdateTime.setVisibility(View.GONE);
    }

    public void setItem(DiscoverSingleResource resource) {
        if (resource == null) {
            return;
        }

        DiscoverSingleResource.ResourceCreator creator = resource.getCreator();
        if (creator != null) {
            // A missing content object counts as not recommended by the owner, which selects the
            // created-by label.
            boolean discoveredByTeacher = resource.getContent() != null ?
                                          resource.getContent().getRecommendedByOwner() :
                                          false;
            int sourceByRes = discoveredByTeacher ? R.string.discovered_by :
                              R.string.created_by;
            mTvSourceBy.setText(sourceByRes);

            ImageUtil.loadUserAvatarImage(mIvAvatar.getContext(),
                                          creator.getAvatarUrl(),
                                          mIvAvatar);
            mTvName.setText(creator.getFullName());

            // Both branches set visibility because the holder is reused: an empty formatted date
            // hides the field instead of leaving a blank gap or a previous row's date.
            String updateTime = DateUtil.getDateWithMonth(resource.getUpdatedAt());
            if (!TextUtils.isEmpty(updateTime)) {
                mTvUpdateTime.setVisibility(View.VISIBLE);
                mTvUpdateTime.setText(updateTime);
            } else {
                mTvUpdateTime.setVisibility(View.GONE);
            }
        } else {
            // With no creator, delegates to the id-based overload for the shared-by label and
            // collection icon, which also hides the date.
            setItem(R.string.shared_by,
                    R.drawable.ic_svg_collection_black,
                    R.string.teachers_on_edmodo);
        }
    }
}
