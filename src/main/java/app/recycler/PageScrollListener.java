/*
 * Turns RecyclerView scroll events into a progress fraction and drag lifecycle callbacks.
 * onScrollStateChanged reports onDragStart at most once per gesture: `armed` is cleared on the
 * first DRAGGING state and set again only at IDLE, where onSettled fires. onScrolled estimates how
 * far the list has moved from the first child's width and the first completely visible item, then
 * reports that distance as a fraction of the whole content width.
 */
package app.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PageScrollListener extends RecyclerView.OnScrollListener {

    public interface Callback {
        void onProgress(float progress, int position, int offset);
        void onDragStart();
        void onSettled();
    }

    /**
     * Fixed pixel amount added to every computed scroll distance before it is divided into
     * progress.
     */
    private final int offset;
    @NonNull private final Callback callback;
    /**
     * True from construction and after each IDLE; a DRAGGING state while it is false reports
     * nothing.
     */
    private boolean armed;

    public PageScrollListener(final int offset, @NonNull final Callback callback) {
        super();
        this.offset = offset;
        this.callback = callback;
        this.armed = true;
    }

    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                armed = true;
                callback.onSettled();
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                if (armed) {
                    callback.onDragStart();
                    armed = false;
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);

        @Nullable final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        @Nullable final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        @Nullable final LinearLayoutManager layoutManager = (lm instanceof LinearLayoutManager) ? (LinearLayoutManager)lm : null;
        if (layoutManager == null) {
            return;
        }

        @Nullable final View child = recyclerView.getChildAt(0);
        if (child == null) {
            return;
        }

        // The first attached child's width stands in for every item's width.
        final int width = child.getWidth();
        final int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        @Nullable final View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }

        // Scrolled distance relative to the total width of all items, assuming equal item widths.
        final int offset = this.offset + position * width - view.getLeft();
        // Example: offset 0, width 100, five items, first fully visible position 2 with left 20.
        // The distance is 0 + 200 - 20 = 180, the range is 500, and the callback gets progress
        // 0.36, position 2 and offset 20.
        final int scrollRange = width * adapter.getItemCount();
        callback.onProgress(offset/(float)scrollRange, position, view.getLeft());
    }

}
