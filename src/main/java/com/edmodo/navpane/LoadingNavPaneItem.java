package com.edmodo.navpane;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * The row a nav pane section shows while its list downloads: a small spinner and "Loading". It
 * cannot be picked. (Written from its caller, NetworkListNavPaneSection, which puts it in the
 * section until the data or an error replaces it.)
 */
public class LoadingNavPaneItem extends NavPaneItem {

    public LoadingNavPaneItem() {
        setSelectable(false);
        setEnabled(false);
    }

    @Override
    public NavPaneItemType getType() {
        return NavPaneItemType.LOADING_NAV_PANE_ITEM_TYPE;
    }

    @Override
    public String getText() {
        return Edmodo.getInstance().getString(R.string.loading);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }
        Context context = parent.getContext();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.navpane_child_tab);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);

        ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        row.addView(spinner);

        TextView text = new TextView(context);
        text.setText(getText());
        text.setPadding(padding / 2, 0, 0, 0);
        row.addView(text);
        return row;
    }
}
