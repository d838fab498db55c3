/*
 * Shows a resource type as an icon and a label. The string-id overload resolves the label text
 * through the app context and then delegates to the string overload, which sets both views.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;

/**
 * ViewHolder for resource type in resource detail page.
 */
public class ResourceTypeViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvResourceIcon;
    private TextView mTvResourceType;

    public ResourceTypeViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }


    private void initView(View view) {
        mIvResourceIcon = view.findViewById(R.id.iv_resource_icon);
        mTvResourceType = view.findViewById(R.id.tv_resource_type);
    }

    /**
     * Lets callers pass a string resource id; the text is looked up once per bind.
     */
    public void setItem(@DrawableRes int drawableId, @StringRes int stringId) {
        String resourceType = BaseEdmodoContext.getStringById(stringId);
        setItem(drawableId, resourceType);
    }

    /**
     * A null label clears the text view.
     */
    public void setItem(@DrawableRes int drawableId, String resourceType) {
        mIvResourceIcon.setImageResource(drawableId);
        mTvResourceType.setText(resourceType);
    }
}
