/*
 * Row in the Discover list that inflates a fixed layout and binds no data. Tapping anywhere on the
 * row opens the URL from AppSettings.getDiscoverEkbUrl() in a custom tab.
 */
package com.edmodo.androidlibrary.discover.ekb;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.androidlibrary.util.ViewUtil;

public class EkbViewHolder extends RecyclerView.ViewHolder {

    private EkbViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public static EkbViewHolder create(ViewGroup parent) {
        View view = ViewUtil.inflateView(R.layout.list_item_discvoer_ekb, parent);
        return new EkbViewHolder(view);
    }

    private void initView(View itemView) {
        // The URL is read inside the lambda, so each tap uses the current setting rather than the
        // value at construction.
        itemView.setOnClickListener(v -> BrowserUtil.launchEdmodoCustomTab(itemView.getContext(), AppSettings.getDiscoverEkbUrl()));
    }


}
