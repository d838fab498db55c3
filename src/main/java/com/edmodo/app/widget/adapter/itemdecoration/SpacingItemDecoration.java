/*
 * Spaces items evenly. Each item gets half the gap on every side, and the RecyclerView gets the
 * same half as padding, so neighbouring items sit a full gap apart and the outer edges also get a
 * full gap.
 */
package com.edmodo.app.widget.adapter.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Spacing space / 2
     */
    private int mHalfSpace;

    /**
     * @param space unit pix
     */
    public SpacingItemDecoration(int space) {
        // Integer division: a space of 9 gives 4, so the gaps become 8 pixels.
        mHalfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Padding is applied on the first offset query and reapplied if the left padding changes.
        // Disabling clipToPadding lets items scroll through the padded edge.
        if (parent.getPaddingLeft() != mHalfSpace) {
            parent.setPaddingRelative(mHalfSpace, mHalfSpace, mHalfSpace, mHalfSpace);
            parent.setClipToPadding(false);
        }

        outRect.top = mHalfSpace;
        outRect.bottom = mHalfSpace;
        outRect.left = mHalfSpace;
        outRect.right = mHalfSpace;
    }
}
