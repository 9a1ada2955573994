/*
 * Connects a ModulePlaces.ModulePlacesViewHolder to the views of its layout. The constructor looks
 * up each view by id, assigns it to the matching field of the holder, and routes clicks on the
 * info area, the six logo slots and the placeholder to the holder's handler methods. The views
 * that receive listeners are also kept in this binder's own fields. This lets unbind() detach the
 * listeners after the holder's fields have been nulled. A binder is used once: construct, then
 * call unbind at most once.
 */
package es.brararex.home.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModulePlaces$ModulePlacesViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views and clicks. unbind() sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private ModulePlaces.ModulePlacesViewHolder target;

    /**
     * These eight views are kept here, apart from the holder's fields, so unbind can still reach
     * them to remove their listeners after the holder's references are cleared.
     */
    private View infoClickView;
    private View logoA1ClickView;
    private View logoA2ClickView;
    private View logoB1ClickView;
    private View logoB2ClickView;
    private View logoC1ClickView;
    private View logoC2ClickView;
    private View placeholderClickView;

    /**
     * Binding runs in field order. The first id that cannot be found, or that has the wrong view
     * type, throws an IllegalStateException naming the field in the description string. Views
     * bound earlier in the run stay set on the target.
     */
    public ModulePlaces$ModulePlacesViewHolder_ViewBinding(
            final ModulePlaces.ModulePlacesViewHolder target, View source) {
        this.target = target;

        View view;
        // The info id is taken from butterknife.R, while every later id comes from
        // es.teldanor.travel.R. This matches the @BindView annotation on the holder's info field.
        view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onClickParent'");
        target.info = view;
        infoClickView = view;
        // A DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
        // reaches onClickParent once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickParent(p0);
                    }
                });
        // findRequiredViewAsType both finds the view and checks that it is a TextView. No click
        // listener is attached, so titleCard has no matching click view field here.
        target.titleCard = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.title_card, "field 'titleCard'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.description, "field 'description'", TextView.class);
        view = Utils.findRequiredView(source, es.teldanor.travel.R.id.logoA1, "field 'logoA1' and method 'onClickLogoA1'");
        // The view is found as a plain View first so the listener can be attached to it. castView
        // then checks the ImageView type before it is stored on the target.
        target.logoA1 = Utils.castView(view, es.teldanor.travel.R.id.logoA1, "field 'logoA1'", ImageView.class);
        logoA1ClickView = view;
        // Each of the six logo listeners calls its own handler. Each handler reads a fixed item
        // index, from 0 for logoA1 to 5 for logoC2.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickLogoA1(p0);
                    }
                });
        view = Utils.findRequiredView(source, es.teldanor.travel.R.id.logoA2, "field 'logoA2' and method 'onClickLogoA2'");
        target.logoA2 = Utils.castView(view, es.teldanor.travel.R.id.logoA2, "field 'logoA2'", ImageView.class);
        logoA2ClickView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickLogoA2(p0);
                    }
                });
        view = Utils.findRequiredView(source, es.teldanor.travel.R.id.logoB1, "field 'logoB1' and method 'onClickLogoB1'");
        target.logoB1 = Utils.castView(view, es.teldanor.travel.R.id.logoB1, "field 'logoB1'", ImageView.class);
        logoB1ClickView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickLogoB1(p0);
                    }
                });
        view = Utils.findRequiredView(source, es.teldanor.travel.R.id.logoB2, "field 'logoB2' and method 'onClickLogoB2'");
        target.logoB2 = Utils.castView(view, es.teldanor.travel.R.id.logoB2, "field 'logoB2'", ImageView.class);
        logoB2ClickView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickLogoB2(p0);
                    }
                });
        view = Utils.findRequiredView(source, es.teldanor.travel.R.id.logoC1, "field 'logoC1' and method 'onClickLogoC1'");
        target.logoC1 = Utils.castView(view, es.teldanor.travel.R.id.logoC1, "field 'logoC1'", ImageView.class);
        logoC1ClickView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickLogoC1(p0);
                    }
                });
        view = Utils.findRequiredView(source, es.teldanor.travel.R.id.logoC2, "field 'logoC2' and method 'onClickLogoC2'");
        target.logoC2 = Utils.castView(view, es.teldanor.travel.R.id.logoC2, "field 'logoC2'", ImageView.class);
        logoC2ClickView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickLogoC2(p0);
                    }
                });
        target.action = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.action, "field 'action'", TextView.class);
        // The placeholder is both stored and made clickable. Its handler retries loading only
        // after the holder has been put into the error state.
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
        // The progress and placeholder text views are stored as plain Views with no type check and
        // no listener, so unbind only nulls them.
        target.placeholderProgress = Utils.findRequiredView(source, es.teldanor.travel.R.id.progress, "field 'placeholderProgress'");
        target.placeholderText = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder_text, "field 'placeholderText'");
    }

    /**
     * Releases the holder's view references and detaches every listener set by the constructor.
     * The holder keeps its other state, such as data and callbacks.
     */
    @Override
    public void unbind() {
        ModulePlaces.ModulePlacesViewHolder target = this.target;
        // A second call finds target already null and throws instead of clearing the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before any other work, so any call after this point, even one that
        // fails partway through, is treated as already unbound.
        this.target = null;

        target.info = null;
        target.titleCard = null;
        target.description = null;
        target.logoA1 = null;
        target.logoA2 = null;
        target.logoB1 = null;
        target.logoB2 = null;
        target.logoC1 = null;
        target.logoC2 = null;
        target.action = null;
        target.placeholder = null;
        target.placeholderProgress = null;
        target.placeholderText = null;

        // Listeners are removed through the stored click views, because the holder fields pointing
        // to the same views were nulled just above.
        infoClickView.setOnClickListener(null);
        infoClickView = null;
        logoA1ClickView.setOnClickListener(null);
        logoA1ClickView = null;
        logoA2ClickView.setOnClickListener(null);
        logoA2ClickView = null;
        logoB1ClickView.setOnClickListener(null);
        logoB1ClickView = null;
        logoB2ClickView.setOnClickListener(null);
        logoB2ClickView = null;
        logoC1ClickView.setOnClickListener(null);
        logoC1ClickView = null;
        logoC2ClickView.setOnClickListener(null);
        logoC2ClickView = null;
        placeholderClickView.setOnClickListener(null);
        placeholderClickView = null;
    }
}
