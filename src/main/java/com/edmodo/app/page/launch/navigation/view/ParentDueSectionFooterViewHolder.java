/*
 * Holds the inflated list_item_parent_due_section_footer layout as a list row and binds no data;
 * the private constructor leaves create as the only way to build one.
 */
package com.edmodo.app.page.launch.navigation.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

public class ParentDueSectionFooterViewHolder extends RecyclerView.ViewHolder {

    public static ParentDueSectionFooterViewHolder create(ViewGroup parent) {
        View itemView = ViewUtil.inflateView(R.layout.list_item_parent_due_section_footer, parent);
        return new ParentDueSectionFooterViewHolder(itemView);
    }

    private ParentDueSectionFooterViewHolder(View itemView) {
        super(itemView);
    }
}
