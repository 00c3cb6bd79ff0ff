/*
 * Single-method callback that receives the view holder whose drag has just begun.
 */
package sr.daiv.srs.views.dragrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Told by DragRecyclerView when the user starts dragging an item.
 */
public interface OnItemDragListener {
    void onItemDrag(RecyclerView.ViewHolder viewHolder);
}
