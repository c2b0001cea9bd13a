/*
 * Adds spacing before the first and after the last adapter item of a horizontal RecyclerView, and
 * paints that spacing in a solid color. getItemOffsets reserves `spacing` pixels left of position
 * 0 and right of the last position. onDrawOver runs only when a LinearLayoutManager is attached.
 * It uses drawLeftEdge and drawRightEdge, through drawSegment, to fill any part of those margins
 * that the first or last visible child reaches into. Content scrolled into a margin is therefore
 * covered by the color.
 */
package app.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class EdgeDecoration extends RecyclerView.ItemDecoration {

    /**
     * Margin width in pixels at each end of the list; used both as the item offset and as the
     * inner edge of the painted strip.
     */
    private final int spacing;
    @ColorInt private final int color;
    /**
     * Built once in the constructor from `color` and shared by every drawRect call.
     */
    private final Paint paint;

    public EdgeDecoration(final int spacing, @ColorInt final int color) {
        super();
        this.spacing = spacing;
        this.color = color;
        final Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        this.paint = paint;
    }

    private void drawRightEdge(@NonNull final Canvas canvas, @NonNull final RecyclerView parent, @NonNull final LinearLayoutManager layoutManager) {
        @Nullable final View view = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
        if (view == null) {
            return;
        }
        // Paints from the inner margin line to the child's right edge. With parent width 400,
        // spacing 16 and child right 390, it fills x 384 to 390; a child ending at 380 paints
        // nothing.
        final float startX = parent.getWidth() - spacing;
        final float stopX = view.getRight();
        drawSegment(canvas, parent, startX, stopX);
    }

    // Fills the horizontal gap between startX and stopX, if there is one.
    private void drawSegment(@NonNull final Canvas canvas, @NonNull final RecyclerView parent, final float startX, final float stopX) {
        if (stopX > startX) {
            // The strip runs vertically between the parent's top and bottom padding, matching the
            // padded content area.
            canvas.drawRect(startX, parent.getPaddingTop(), stopX, parent.getHeight() - parent.getPaddingBottom(), paint);
        }
    }

    private void drawLeftEdge(@NonNull final Canvas canvas, @NonNull final RecyclerView parent, @NonNull final LinearLayoutManager layoutManager) {
        @Nullable final View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        if (view == null) {
            return;
        }
        // Mirror of the right edge. A first child whose left is 5, with spacing 16, fills x 5 to
        // 16; a child starting at 16 or later paints nothing.
        final float startX = view.getLeft();
        final float stopX = spacing;
        drawSegment(canvas, parent, startX, stopX);
    }

    @Override
    public void getItemOffsets(
            @NonNull final Rect outRect,
            @NonNull final View view,
            @NonNull final RecyclerView parent,
            @NonNull final RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        // Without an adapter there is no item count to find the last position, so the offsets stay
        // as the superclass set them.
        @Nullable final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        final int position = parent.getChildAdapterPosition(view);
        // With a single item, that item gets both offsets.
        if (position == 0) {
            outRect.left = spacing;
        }
        if (position == adapter.getItemCount()-1) {
            outRect.right = spacing;
        }
    }

    @Override
    public void onDrawOver(@NonNull final Canvas canvas, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        @Nullable final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // The first and last visible position lookups live on LinearLayoutManager; with other
        // managers the offsets still apply but no strip is painted.
        @Nullable final LinearLayoutManager layoutManager = (lm instanceof LinearLayoutManager) ? (LinearLayoutManager)lm : null;
        if (layoutManager == null) {
            return;
        }
        drawLeftEdge(canvas, parent, layoutManager);
        drawRightEdge(canvas, parent, layoutManager);
    }

}
