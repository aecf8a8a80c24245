/*
 * Item decoration that sets the spacing around each list item from its adapter position, using a
 * layout type and a spacing size given at construction.
 */
package ai.draw.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * 列表项间距:
 * layoutType == 1 时, 除第一项外每项左侧留出 spacing;
 * layoutType == 2 时, 第一项无间距, 第二项顶部留出 spacing / 2,
 * 之后各项左侧留出 spacing, 奇数位置的项顶部再留出 spacing / 2.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int layoutType, spacing;

    public SpacingItemDecoration(int type, int space) {
        this.layoutType = type;
        this.spacing = space;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout types other than 1 and 2 leave outRect as it was passed in.
        int position = parent.getChildAdapterPosition(view);

        if (layoutType == 1) {
            if (position != 0) {
                final int l = spacing, t = 0;
                outRect.set(l, t, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else if (layoutType == 2) {
            if (position > 1) {
                // With spacing 20, position 3 gets left 20 and top 10, while position 4 gets left
                // 20 and top 0; an odd spacing rounds down, so 15 gives a top of 7.
                final int l = spacing, t = position % 2 != 0 ? spacing / 2 : 0;
                outRect.set(l, t, 0, 0);
            } else {
                if (position == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, spacing / 2, 0, 0);
                }
            }
        }
    }
}
