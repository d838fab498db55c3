/*
 * Builds a list row whose only behavior is a visit button. create inflates the layout and the
 * constructor wires the click, which opens the discover URL in a custom tab.
 */
package com.edmodo.app.page.discover.ekb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.ViewUtil;

public class EkbViewHolder extends RecyclerView.ViewHolder {

    public static EkbViewHolder create(ViewGroup parent) {
        return new EkbViewHolder(ViewUtil.inflateView(R.layout.list_item_discvoer_ekb, parent));
    }

    private EkbViewHolder(View itemView) {
        super(itemView);

        initView(itemView);
    }

    private void initView(View itemView) {
        // The URL is read from AppSettings on each click rather than at construction, so a
        // settings change also applies to rows that already exist.
        itemView.<TextView>findViewById(R.id.btn_visit).setOnClickListener(v -> {
            BrowserUtil.launchEdmodoCustomTab(itemView.getContext(), AppSettings.current.getDiscoverEkbUrl());
        });
    }
}
