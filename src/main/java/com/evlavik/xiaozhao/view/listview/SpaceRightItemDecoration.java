/*
 * Puts a right gap of space pixels after each item of a horizontal RecyclerView except the last,
 * going by the item's adapter position.
 */
package com.evlavik.xiaozhao.view.listview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的间距：每项右边留space，最后一项不留
 */
public class SpaceRightItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceRightItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With 3 items, positions 0 and 1 get the gap and 2 gets none; a view with no adapter
        // position also gets the gap.
        if (position == RecyclerView.NO_POSITION || position < count - 1) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
