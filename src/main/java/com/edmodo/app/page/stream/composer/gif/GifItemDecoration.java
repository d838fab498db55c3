/*
 * Computes spacing offsets for each item of a vertical grid or vertical staggered grid
 * RecyclerView, based on the column (span) the item sits in. getItemOffsets checks the layout
 * manager type and orientation, then hands off to one of two helpers that read the span index from
 * the item's layout params. For horizontal orientations and other layout managers, the rect is
 * left as received.
 */
package com.edmodo.app.page.stream.composer.gif;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GifItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Number of columns, used as the modulus for span indexes, so it must not be zero or the
     * modulo throws ArithmeticException.
     */
    private int mSpanCount;

    private int mSpacing;

    public GifItemDecoration(int spacing, int spanCount) {
        mSpanCount = spanCount;
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager mgr = (StaggeredGridLayoutManager) lm;
            if (mgr.getOrientation() == LinearLayoutManager.VERTICAL) {
                handleStaggeredGridVertical(outRect, view);
            }
        } else if (lm instanceof GridLayoutManager) {
            GridLayoutManager mgr = (GridLayoutManager) lm;
            if (mgr.getOrientation() == LinearLayoutManager.VERTICAL) {
                handleGridVertical(outRect, view);
            }
        }
    }

    /**
     * Only single-span items get offsets. The first column has no left gap and the other columns
     * get the full mSpacing on the left, so with 2 columns and spacing 8 the gap between columns
     * is 8 px. Every such item also gets 8 px below it, and the right offset is never set.
     */
    private void handleGridVertical(Rect outRect, View view) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int index = lp.getSpanIndex();
        if (lp.getSpanSize() == 1) {
            if (index % mSpanCount == 0) {
                outRect.left = 0;
            } else {
                outRect.left = mSpacing;
            }
            outRect.bottom = mSpacing;
        }
    }

    /**
     * Splits the spacing into halves on the inner edges so neighbouring columns add up to about
     * mSpacing. With 3 columns and spacing 8, index 0 gets 0/4, index 1 gets 4/4 and index 2 gets
     * 4/0. An odd spacing such as 9 loses a pixel to integer division, giving 4 + 4 = 8.
     */
    private void handleStaggeredGridVertical(Rect outRect, View view) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int index = lp.getSpanIndex();
        int halfSpacing = mSpacing / 2;
        // Checked first because with one column both modulo tests below would also match.
        if (mSpanCount == 1) {
            outRect.left = 0;
            outRect.right = 0;
        } else if(index % mSpanCount == 0) {
            outRect.left = 0;
            outRect.right = halfSpacing;
        } else if((index + 1) % mSpanCount == 0) {
            outRect.left = halfSpacing;
            outRect.right = 0;
        } else {
            outRect.left = halfSpacing;
            outRect.right = halfSpacing;
        }
        outRect.bottom = mSpacing;
    }
}
