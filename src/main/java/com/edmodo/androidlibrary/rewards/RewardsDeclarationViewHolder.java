/*
 * A holder for a row inflated from LAYOUT_ID; it keeps no view references and binds no data.
 */
package com.edmodo.androidlibrary.rewards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class RewardsDeclarationViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.rewards_declaration_item;

    public RewardsDeclarationViewHolder(View itemView) {
        super(itemView);
    }
}
