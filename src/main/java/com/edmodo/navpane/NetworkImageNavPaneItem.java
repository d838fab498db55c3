/*
 * A simple row that inflates its own layout and fills its left icon by loading an image URL with
 * Picasso, while text, indent, state and indicator follow the parent's drawing steps.
 */
package com.edmodo.navpane;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.picasso.Picasso;

/**
 * A SimpleNavPaneItem whose left icon is downloaded at runtime from a remote
 * location.
 */
public class NetworkImageNavPaneItem extends SimpleNavPaneItem {

    /**
     * Read through NavPaneItemViewHolder, so this layout needs the same view ids as the standard
     * item layout.
     */
    private static final int LAYOUT_ID = R.layout.navpane_network_image_item;

    private String mIconUrl;

    public NetworkImageNavPaneItem(boolean isHeader) {
        super(isHeader);
    }

    public NetworkImageNavPaneItem(boolean isHeader, String iconUrl) {
        super(isHeader);
        mIconUrl = iconUrl;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View v = convertView;

        if (v == null) {
            v = LayoutInflater.from(context)
                    .inflate(LAYOUT_ID, parent, false);
            v.setTag(new NavPaneItemViewHolder(v));
        }

        initView(v);

        return v;
    }

    @Override
    public NavPaneItemType getType() {
        return NavPaneItemType.NETWORK_IMAGE_NAV_PANE_ITEM_TYPE;
    }

    /**
     * Replaces the parent's icon logic entirely: the resource icon, bitmap, selected icon and
     * background color are not applied here.
     */
    @Override
    protected void initIcon(NavPaneItemViewHolder holder) {
        ImageView imageView = holder.iconLeftImageView;
        Picasso.with(Edmodo.getInstance())
                .load(mIconUrl)
                .into(imageView);
    }

    /**
     * Takes effect the next time the row is drawn.
     */
    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }


}
