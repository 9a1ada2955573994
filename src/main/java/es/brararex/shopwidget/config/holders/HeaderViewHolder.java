package es.brararex.shopwidget.config.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * First row of the configuration list (layout_shop_header). It shows static content only, so it is
 * never bound, and DragHelper keeps it out of drags.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
