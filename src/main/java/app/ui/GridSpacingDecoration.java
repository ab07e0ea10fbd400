/*
 * Gives each grid cell horizontal insets that share the column gap evenly, plus a bottom gap of
 * verticalSpacing, and paints those gaps with one single-colour ColorDrawable. getItemOffsets
 * reserves the space, and onDraw fills it with horizontal bands below cells and vertical bands to
 * the right of cells. Both use getSpanCount and isLastRow to decide where the last row or column
 * needs no gap. includeEdge keeps the bottom gap on the last row as well.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * This class adds spacing/dividers between grid cells.
 */

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int verticalSpacing;
    public final boolean includeEdge;
    public final int horizontalSpacing;
    public final ColorDrawable divider;

    public GridSpacingDecoration(int verticalSpacing, int horizontalSpacing, int dividerColor,
                                 boolean includeEdge) {
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.horizontalSpacing = horizontalSpacing;
        this.divider = new ColorDrawable(dividerColor);
    }

    /**
     * Returns the span count of a GridLayoutManager or StaggeredGridLayoutManager, and -1 for any
     * other layout manager.
     */
    public static int getSpanCount(RecyclerView parent) {
        // Column count
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        else if (layoutManager instanceof StaggeredGridLayoutManager)
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

        return spanCount;
    }

    public static boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example with 3 columns: 10 items give remainder 1, so only position 9 is in the last
            // row; 9 items give remainder 0, so positions 6 to 8 are.
            int remainder = childCount % spanCount;
            if (remainder == 0 ? pos >= childCount - spanCount : pos >= childCount - remainder) // childCount是子item的总数，pos是从0开始，当前最后一行
                return true;  // 如果是最后一行，则不需要绘制底部

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                int remainder = childCount % spanCount;
                if (remainder == 0 ? pos >= childCount - spanCount : pos >= childCount - remainder)
                    return true; // 如果是最后一行，则不需要绘制底部
            } else {
                // For a horizontal staggered grid, the last position of every span group counts as
                // the last row; with spanCount 3 that is positions 2, 5, 8 and so on.
                if ((pos + 1) % spanCount == 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Specify the size of space around each cell.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // No offsets are set when the view reports a negative layout position.
        if (pos < 0)
            return;
        int column = pos % spanCount; // 计算这个child 处于第几列

        // Each cell's left plus right equals horizontalSpacing*(spanCount-1)/spanCount, while two
        // neighbours together add up to horizontalSpacing. With 3 columns and spacing 30, the
        // columns get (0,20), (10,10) and (20,0).
        int left = column * horizontalSpacing / spanCount;
        int right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;

        // outRect: 指定这个ItemView 应该留出多少空间，这个space 里面绘制 Decoration
        outRect.set(left, 0, right, isLastRow(parent, pos, spanCount, childCount) && !includeEdge ? 0 : verticalSpacing);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        // 这里直接绘制在底部，因为在getItemOffsets中 我们给每个 ItemView 的底部都预留了足够的空间去绘制 Decoration
        int childCount = parent.getChildCount();
        for (int pos = 0; pos < childCount; pos++) {
            View child = parent.getChildAt(pos);
            // Draws a band verticalSpacing tall directly under each visible child, covering the
            // child's width plus its horizontal margins.
            if (!isLastRow(parent, parent.getChildAdapterPosition(child), getSpanCount(parent), parent.getAdapter().getItemCount()) || includeEdge) { // 如果是最后一行则不需要绘制底部
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + verticalSpacing;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        int childCount1 = parent.getChildCount();
        for (int pos = 0; pos < childCount1; pos++) {
            View child = parent.getChildAt(pos);
            int position = parent.getChildAdapterPosition(child);
            // Children whose adapter position ends a row of spanCount get no band on their right,
            // so the grid has no outer right border.
            if ((position + 1) % getSpanCount(parent) == 0)
                continue;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getRight() + params.rightMargin;
            int right = left + horizontalSpacing;
            int top = child.getTop() - params.topMargin;
            // Extending the vertical band by verticalSpacing lets it cover the corner where it
            // meets the horizontal band below.
            int bottom = child.getBottom() + params.bottomMargin + verticalSpacing;

            // For the last visible child the band width becomes zero, so nothing is painted to its
            // right.
            if (pos == childCount1 - 1) {
                right -= horizontalSpacing;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

}
