/*
 * Shows a resource-type row as an icon plus a label. The int overload turns the label's string id
 * into text through Edmodo.getStringById. It then delegates to the String overload, which does the
 * binding.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;

/**
 * <p>
 * Describe:Resource type view holder
 * <p>
 */
public class ResourceTypeViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvResourceIcon;
    private TextView mTvResourceType;

    public ResourceTypeViewHolder(View itemView) {
        super(itemView);

        initView(itemView);
    }

    private void initView(View itemView) {
        mIvResourceIcon = itemView.findViewById(R.id.iv_resource_icon);
        mTvResourceType = itemView.findViewById(R.id.tv_resource_type);
    }

    /**
     * Both arguments are resource ids; only the second is converted to text before binding.
     */
    public void setItem(int icon, int type) {
        setItem(icon, Edmodo.getStringById(type));
    }

    /**
     * The icon is set by drawable id and the label text is used as given.
     */
    public void setItem(int icon, String type) {
        mIvResourceIcon.setImageResource(icon);
        mTvResourceType.setText(type);
    }
}
