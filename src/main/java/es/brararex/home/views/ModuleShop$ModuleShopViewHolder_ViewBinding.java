/*
 * Connects a ModuleShop.ModuleShopViewHolder to its layout. It finds the info, image and
 * placeholder views by id, stores them on the holder, and sends clicks on info and the placeholder
 * to the holder's handlers through debouncing listeners. The two clickable views are also kept
 * here, so unbind() can remove their listeners after nulling the holder's fields. A second unbind
 * call throws.
 */
package es.brararex.home.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModuleShop$ModuleShopViewHolder_ViewBinding implements Unbinder {
    private ModuleShop.ModuleShopViewHolder target;

    private View infoClickView;
    private View placeholderClickView;

    public ModuleShop$ModuleShopViewHolder_ViewBinding(
            final ModuleShop.ModuleShopViewHolder target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type throws an IllegalStateException that names
        // the field. As in the places binder, info uses butterknife.R while the other ids use
        // es.teldanor.travel.R.
        view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onClickParent'");
        target.info = view;
        infoClickView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickParent(p0);
                    }
                });
        target.imageCard = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.image_card, "field 'imageCard'", ImageView.class);
        view = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder, "field 'placeholder' and method 'placeholderClicked'");
        target.placeholder = view;
        placeholderClickView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.placeholderClicked(p0);
                    }
                });
        target.placeholderProgress = Utils.findRequiredView(source, es.teldanor.travel.R.id.progress, "field 'placeholderProgress'");
        target.placeholderText = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder_text, "field 'placeholderText'");
    }

    /**
     * Clears target first, so a repeated call throws. It then nulls the five holder fields and
     * detaches both listeners through the stored views.
     */
    @Override
    public void unbind() {
        ModuleShop.ModuleShopViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.info = null;
        target.imageCard = null;
        target.placeholder = null;
        target.placeholderProgress = null;
        target.placeholderText = null;

        infoClickView.setOnClickListener(null);
        infoClickView = null;
        placeholderClickView.setOnClickListener(null);
        placeholderClickView = null;
    }
}
