/*
 * Binds one Shop row: its name, a logo loaded by Picasso, a click that hands the Shop to a
 * ShopViewHolderDelegate, and an optional drag handle that starts an ItemTouchHelper drag when
 * pressed.
 */
package es.brararex.shopwidget.config.holders;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.squareup.picasso.Picasso;

import es.brararex.shopwidget.model.Shop;

public class ShopViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView title;
    ImageView reorderView;

    public ShopViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(butterknife.R.id.title);
        reorderView = itemView.findViewById(es.teldanor.travel.R.id.reorderImage);
    }

    public void bind(Shop shop, ItemTouchHelper itemTouchHelper, ShopViewHolderDelegate delegate) {
        // Reassigned on every bind so the click reports the shop now shown, not the one from
        // before the row was recycled.
        itemView.setOnClickListener(view -> delegate.onClickItem(shop));

        title.setText(shop.getName());
        // Cancelling first keeps a slow load started for this recycled view's previous shop from
        // landing over the new logo.
        Picasso.get().cancelRequest(image);
        Picasso.get()
                .load(shop.getLogoUrl())
                .into(image);

        // A null helper means reordering is off for this list, so the handle is hidden.
        if (itemTouchHelper != null) {
            reorderView.setVisibility(View.VISIBLE);
            reorderView.setOnTouchListener((view, event) -> {
                // The drag starts on the press itself; returning false leaves the touch unconsumed
                // for the view's own handling.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) itemTouchHelper.startDrag(this);
                return false;
            });
        } else {
            reorderView.setVisibility(View.GONE);
        }
    }

    public interface ShopViewHolderDelegate {
        void onClickItem(Shop shop);
    }
}
