/*
 * Connects a ModuleTravelsViewHolder to the views of its item layout and later disconnects it. The
 * constructor finds each required view in source and stores it in the holder; the info view and
 * the placeholder also get debounced click listeners that call onClickParent and
 * placeholderClicked. Those two views are kept here so that unbind can detach their listeners
 * after clearing the holder's fields. unbind throws if called a second time.
 */
package es.brararex.home.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModuleTravels$ModuleTravelsViewHolder_ViewBinding implements Unbinder {
  private ModuleTravels.ModuleTravelsViewHolder target;

  /**
   * Kept so that unbind can remove the listener that calls onClickParent.
   */
  private View infoView;

  private View placeholderView;

  public ModuleTravels$ModuleTravelsViewHolder_ViewBinding(final ModuleTravels.ModuleTravelsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The info view serves both as a content field and as the click target for the whole card.
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onClickParent'");
    target.info = view;
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    // findRequiredViewAsType also checks the view's class, so a layout whose image_card is not an
    // ImageView fails here rather than on first use.
    target.imageCard = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.image_card, "field 'imageCard'", ImageView.class);
    target.titleCard = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.title_card, "field 'titleCard'", TextView.class);
    target.descriptionGroup = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.descriptions, "field 'descriptionGroup'", ViewGroup.class);
    target.action = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.action, "field 'action'", TextView.class);
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder, "field 'placeholder' and method 'placeholderClicked'");
    target.placeholder = view;
    placeholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeholderClicked(p0);
      }
    });
    target.placeholderProgress = Utils.findRequiredView(source, es.teldanor.travel.R.id.progress, "field 'placeholderProgress'");
    target.placeholderText = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder_text, "field 'placeholderText'");
  }

  @Override
  public void unbind() {
    ModuleTravels.ModuleTravelsViewHolder target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails here instead of
    // running the clears again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.imageCard = null;
    target.titleCard = null;
    target.descriptionGroup = null;
    target.action = null;
    target.placeholder = null;
    target.placeholderProgress = null;
    target.placeholderText = null;

    // Removing the listeners stops later taps from reaching a holder whose fields are now null.
    infoView.setOnClickListener(null);
    infoView = null;
    placeholderView.setOnClickListener(null);
    placeholderView = null;
  }
}
