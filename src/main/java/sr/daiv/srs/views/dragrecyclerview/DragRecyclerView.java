/*
 * Configuration is kept in fields and only read when a drag happens; setup creates the
 * ItemTouchHelper with an inner callback. The callback enables long-press dragging in four
 * directions with swiping off. On each move step it checks both positions against dataSource and
 * groupOf, shifts the item through the list, and tells the adapter so the view follows the data.
 * The start of each drag is also passed to the listener.
 */
package sr.daiv.srs.views.dragrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView whose items can be long-pressed and dragged to a new place. Moves change the
 * data source as well, and stay inside the group (see setItemCounts) the item belongs to.
 *
 * <p>Set the data source, adapter, groups and listener, then call setup().
 */
public class DragRecyclerView extends RecyclerView {

    private List<?> dataSource;
    private RecyclerView.Adapter<?> dragAdapter;
    private int[] itemCounts;
    private OnItemDragListener onItemDragListener;
    private ItemTouchHelper touchHelper;

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list the adapter shows; it is reordered in place as items are dragged.
     */
    public void setDataSource(List<?> list) {
        dataSource = list;
    }

    /**
     * Sets the adapter on this view and keeps it to report moves to.
     */
    public void setDragAdapter(RecyclerView.Adapter<?> adapter) {
        dragAdapter = adapter;
        // Kept separately so onMove can notify this adapter; onMove falls back to getAdapter when
        // none was given.
        setAdapter(adapter);
    }

    /**
     * Sizes of consecutive groups: {3, 2} makes positions 0-2 one group and 3-4 another. Without
     * counts all items form one group.
     */
    public void setItemCounts(int[] counts) {
        itemCounts = counts;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    /**
     * Attaches a new drag helper, detaching the one a previous call attached.
     */
    public void setup() {
        if (touchHelper != null) {
            // The old helper is detached first so that, after setup is called again, two helpers
            // do not both handle touches.
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(new DragCallback());
        touchHelper.attachToRecyclerView(this);
    }

    /**
     * Index of the group holding position; positions past the counted items share one extra
     * group.
     */
    private int groupOf(int position) {
        if (itemCounts == null) {
            return 0;
        }
        // Walks cumulative sums. With counts {3, 2} the ends are 3 and 5, so position 4 gives
        // group 1 and position 6 gives group 2, the extra group.
        int end = 0;
        for (int group = 0; group < itemCounts.length; group++) {
            end += itemCounts[group];
            if (position < end) {
                return group;
            }
        }
        return itemCounts.length;
    }

    /** Drags in all directions, no swipe, moves kept within a group. */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Returning false rejects the step, so the item stays put when a position is stale,
            // the move crosses groups, or a position lies beyond the list.
            if (dataSource == null || from == RecyclerView.NO_POSITION
                    || to == RecyclerView.NO_POSITION || groupOf(from) != groupOf(to)
                    || from >= dataSource.size() || to >= dataSource.size()) {
                return false;
            }
            // Adjacent swaps shift every item between from and to by one, the same as removing the
            // item and inserting it at to. From 0 to 2 turns [a, b, c] into [b, c, a].
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(dataSource, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(dataSource, i, i - 1);
                }
            }
            RecyclerView.Adapter<?> adapter = dragAdapter != null ? dragAdapter : getAdapter();
            // notifyItemMoved describes the same one-item move just made on the list, so adapter
            // positions stay in step with dataSource.
            adapter.notifyItemMoved(from, to);
            return true;
        }

        /**
         * Swiping is disabled by getMovementFlags, so there is nothing to handle here.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Only the start of a drag is reported. The end of a drag arrives with the idle state
            // and a null holder, and is not reported.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null
                    && onItemDragListener != null) {
                onItemDragListener.onItemDrag(viewHolder);
            }
        }
    }
}
