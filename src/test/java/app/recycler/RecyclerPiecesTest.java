/*
 * Robolectric tests for two RecyclerView helpers in a real horizontal list: EdgeDecoration,
 * expected to pad only the outer side of the first and last items, and PageScrollListener,
 * expected to report one drag start per gesture, a settle on idle and the scroll progress. The
 * list is measured and laid out by hand because no window does it in these tests.
 */
package app.recycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // A horizontal list of five 100 px wide items, laid out 250 px wide
    private RecyclerView list() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(context);
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // Measuring and laying out creates the child views; without it getChildAt returns null.
        // Items past the 250 px width are not laid out, so item 4 has no view yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 100);
        return list;
    }

    @Test
    public void edgeSpacingOnlyBeforeTheFirstAndAfterTheLast() {
        RecyclerView list = list();
        EdgeDecoration decoration = new EdgeDecoration(16, 0xFF000000);
        Rect first = new Rect();
        decoration.getItemOffsets(first, list.getChildAt(0), list, new RecyclerView.State());
        // The first item gets the 16 px spacing on its left only; a middle item gets none.
        assertEquals(new Rect(16, 0, 0, 0), first);
        Rect middle = new Rect();
        decoration.getItemOffsets(middle, list.getChildAt(1), list, new RecyclerView.State());
        assertEquals(new Rect(), middle);
        // scrollToPosition only asks for a new layout, so the list is measured and laid out again
        // before item 4's view can be found.
        list.scrollToPosition(4);
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 100);
        View lastView = list.getLayoutManager().findViewByPosition(4);
        Rect last = new Rect();
        decoration.getItemOffsets(last, lastView, list, new RecyclerView.State());
        // The last item gets the spacing on its right only.
        assertEquals(new Rect(0, 0, 16, 0), last);
    }

    @Test
    public void oneDragStartPerGestureAndTheProgress() {
        List<String> events = new ArrayList<>();
        float[] progress = new float[1];
        PageScrollListener listener = new PageScrollListener(0, new PageScrollListener.Callback() {
            public void onProgress(float value, int position, int offset) { progress[0] = value; events.add("progress " + position); }
            public void onDragStart() { events.add("drag"); }
            public void onSettled() { events.add("settled"); }
        });
        RecyclerView list = list();
        // The listener is never added to the list, so each state change is fed to it by hand.
        // Expected: drag on the first DRAGGING, nothing for SETTLING or for the DRAGGING that
        // interrupts it, settled on IDLE, and a new drag for the next gesture.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_SETTLING);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(List.of("drag", "settled", "drag"), events);

        // one item (100 px) scrolled out of five: a fifth of the way
        list.scrollBy(100, 0);
        // scrollBy moves the list, but onScrolled is again called directly since the listener is
        // not attached.
        listener.onScrolled(list, 100, 0);
        // 100 px over five 100 px items, 500 px in all, is 0.2; the first visible item is now
        // position 1.
        assertEquals(0.2f, progress[0], 0.001f);
        assertEquals("progress 1", events.get(events.size() - 1));
    }
}
