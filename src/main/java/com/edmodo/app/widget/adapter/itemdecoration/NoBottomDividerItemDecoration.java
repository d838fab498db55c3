/*
 * Divider decoration that gives no divider space to the last adapter item, while every other item
 * gets the normal DividerItemDecoration offsets.
 */
package com.edmodo.app.widget.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class NoBottomDividerItemDecoration extends DividerItemDecoration {

    public NoBottomDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last position is taken from the state's item count. With 5 items, position 4 keeps
        // an empty outRect and positions 0 to 3 get the usual offset.
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1){
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
