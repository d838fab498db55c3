/*
 * Wraps a static banner layout as a RecyclerView row holder that carries no data and no click
 * handling.
 */
package com.edmodo.app.page.discover2.detail.resource.flag;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

public class FlagReasonBannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Private so callers must go through create, which supplies the view inflated from the banner
     * layout.
     */
    private FlagReasonBannerViewHolder(View itemView) {
        super(itemView);
    }

    public static FlagReasonBannerViewHolder create(ViewGroup parent) {
        return new FlagReasonBannerViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_resource_flag_banner, parent));
    }
}
