/*
 * Row holder for the flag banner in a list; it binds no data, and the private constructor leaves
 * create, which inflates the banner layout, as the only way to build one.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.flag;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;

public class FlagReasonBannerViewHolder extends RecyclerView.ViewHolder {

    private FlagReasonBannerViewHolder(View itemView) {
        super(itemView);
    }

    public static FlagReasonBannerViewHolder create(ViewGroup parent) {
        return new FlagReasonBannerViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_resource_flag_banner, parent));
    }
}
