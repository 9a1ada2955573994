/*
 * Lets RecyclerView rows be dragged up and down but never swiped, and passes each accepted move to
 * an ActionCompletionContract as a pair of adapter positions. Header and section-header rows can't
 * be moved. Long-press dragging is off, so a drag only begins when code calls startDrag on the
 * ItemTouchHelper that wraps this callback; ShopListAdapter hands that helper to its enabled-shop
 * rows when it binds them.
 */
package es.brararex.shopwidget.config;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import es.brararex.shopwidget.config.holders.HeaderViewHolder;
import es.brararex.shopwidget.config.holders.SectionHeaderViewHolder;

public class DragHelper extends ItemTouchHelper.Callback {

    private final ActionCompletionContract contract;

    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);
    }

    public DragHelper(ActionCompletionContract contract) {
        this.contract = contract;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Returning 0 gives these rows no drag or swipe direction, so the helper never picks them
        // up.
        if (viewHolder instanceof SectionHeaderViewHolder || viewHolder instanceof HeaderViewHolder)
            return 0;

        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Raw adapter positions are passed on, and the receiver converts them to list indexes.
        // Returning true tells the helper the move happened, so the drag continues from the
        // target's slot.
        contract.onViewMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
