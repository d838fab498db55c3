/*
 * Fills a source row with a heading, an avatar, a name and an update date, along one of two paths.
 * The resource-id overload shows fixed strings and a drawable on a gray rounded background and
 * hides the date. The resource overload picks the heading from the content's recommended flag,
 * loads the creator's avatar and name, and shows the formatted update date only when it is not
 * empty.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * ViewHolder for resource source in resource detail.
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

    private void initView(View view) {
        mTvSourceBy = view.findViewById(R.id.tv_source_by);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvName = view.findViewById(R.id.tv_name);
        mTvUpdateTime = view.findViewById(R.id.tv_update_time);
    }

    public void setItem(@StringRes int titleStringId, @DrawableRes int avatarId, @StringRes int nameStringId) {
        mTvSourceBy.setText(titleStringId);
        mIvAvatar.setImageResource(avatarId);
        // This background is set only here; the resource overload leaves the background as it was.
        mIvAvatar.setBackgroundResource(R.drawable.btn_bg_roundness_gray_48);
        mTvName.setText(nameStringId);
        mTvUpdateTime.setVisibility(View.GONE);
    }

    public void setItem(DiscoverSingleResource singleResource) {
        if (singleResource == null) {
            return;
        }

        DiscoverSingleResource.ResourceCreator creator = singleResource.getCreator();


        // A null content counts as not recommended.
        boolean isRecommended = singleResource.getContent() != null
                && singleResource.getContent().getRecommendedByOwner();

        // If the resource is recommended by its owner, "Discovered By" will be shown,
        // otherwise, "Created By" will be shown instead.
        mTvSourceBy.setText(isRecommended ? R.string.discovered_by : R.string.created_by);

        // A null creator passes a null avatar URL and a null name, so the name view is cleared.
        String avatarUrl = creator != null ? creator.getAvatarUrl() : null;
        ImageUtil.loadUserAvatarImage(mIvAvatar.getContext(), avatarUrl, mIvAvatar);

        String fullName = creator != null ? creator.getFullName() : null;
        mTvName.setText(fullName);

        // An empty formatted date hides the date view rather than leaving a blank line.
        String updateTime = DateUtil.getDateWithMonth(singleResource.getUpdatedAt());
        if (!TextUtils.isEmpty(updateTime)) {
            mTvUpdateTime.setVisibility(View.VISIBLE);
            mTvUpdateTime.setText(updateTime);
        } else {
            mTvUpdateTime.setVisibility(View.GONE);
        }
    }
}
