/*
 * Sets the gaps around each item of a RecyclerView that shows three items per row. The outer
 * columns get the normal gap on their outer side, and the margin is split between neighbouring
 * items.
 */
package com.mitevia.ipms.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int normal;
    private final int margin;

    public SpaceItemDecoration(int normalSpace, int marginSpace) {
        this.normal = normalSpace;
        this.margin = marginSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = normal;
        outRect.bottom = margin;
        // Example with normal 8 and margin 12: position 3 gets left 8 and right 6, position 4 gets
        // 3 on each side, and position 5 gets left 6 and right 8. Odd margins are truncated by
        // integer division. A position of -1 matches no branch, so left and right keep the zeros
        // set by super.
        if (parent.getChildAdapterPosition(view) % 3 == 0) {  //第一位
            outRect.left = normal;
            outRect.right = margin / 2;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) { //中间那位
            outRect.left = margin / 4;
            outRect.right = margin / 4;
        } else if (parent.getChildAdapterPosition(view) % 3 == 2) { //最后那位
            outRect.left = margin / 2;
            outRect.right = normal;
        }
    }
}
