/*
 * Adds the same bottom gap under every RecyclerView item and leaves the other sides untouched. The
 * gap is read once, at construction, from a dimension resource.
 */
package com.edmodo.app.widget.adapter.itemdecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;

    public BottomSpacingItemDecoration(Context context, @DimenRes int spacingResId) {
        Resources resources = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels for the current display
        // density.
        mSpacing = resources.getDimensionPixelSize(spacingResId);
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = mSpacing;
    }
}
