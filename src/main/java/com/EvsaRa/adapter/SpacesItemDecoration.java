package com.EvsaRa.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts horizontal space between the items of a list and vertical space above and below each
 * item; sizes are in pixels.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpace;
    private int verticalSpace;

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item gets no space on its left, so the row starts at the list's edge.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = horizontalSpace;
        }
        outRect.top = verticalSpace;
        outRect.bottom = verticalSpace;
    }
}
