/*
 * Connects a ModuleCardViewHolder to its item views. The constructor finds each required view,
 * stores it in the holder and installs debounced click listeners, and unbind clears the fields and
 * removes those listeners. info and imageMastercard both forward clicks to onClickParent, and the
 * placeholder forwards them to placeholderClicked, so three clickable views are kept in fields for
 * unbind.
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

public class ModuleCard$ModuleCardViewHolder_ViewBinding implements Unbinder {
  private ModuleCard.ModuleCardViewHolder target;

  private View view7f0a016c;

  /**
   * Holds imageMastercard as a plain View so its listener can be removed later.
   */
  private View view7f0a0166;

  private View view7f0a0230;

  public ModuleCard$ModuleCardViewHolder_ViewBinding(ModuleCard.ModuleCardViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onClickParent'");
    target.info = view;
    view7f0a016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickParent(v);
      }
    });
    // The view is found once as a plain View for the listener, then cast to ImageView for the
    // field. If the layout has a view of the wrong type there, castView fails with this
    // description.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.image_mastercard, "field 'imageMastercard' and method 'onClickParent'");
    target.imageMastercard = Utils.castView(view, es.teldanor.travel.R.id.image_mastercard, "field 'imageMastercard'", ImageView.class);
    view7f0a0166 = view;
    // Shares onClickParent with info, so a tap on either view reports the same index and data.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickParent(v);
      }
    });
    target.imageCard = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.image_card, "field 'imageCard'", ImageView.class);
    target.descriptionGroup = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.descriptions, "field 'descriptionGroup'", ViewGroup.class);
    target.action = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.action, "field 'action'", TextView.class);
    // The placeholder's listener goes to placeholderClicked, which does nothing until the holder
    // has recorded an error delegate.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder, "field 'placeholder' and method 'placeholderClicked'");
    target.placeholder = view;
    view7f0a0230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.placeholderClicked(v);
      }
    });
    target.placeholderProgress = Utils.findRequiredView(source, es.teldanor.travel.R.id.progress, "field 'placeholderProgress'");
    target.placeholderText = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder_text, "field 'placeholderText'");
  }

  @Override
  public void unbind() {
    ModuleCard.ModuleCardViewHolder target = this.target;
    // Calling unbind twice throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.imageMastercard = null;
    target.imageCard = null;
    target.descriptionGroup = null;
    target.action = null;
    target.placeholder = null;
    target.placeholderProgress = null;
    target.placeholderText = null;

    // All three listeners are removed, so these views no longer call back into the holder after
    // unbind.
    view7f0a016c.setOnClickListener(null);
    view7f0a016c = null;
    view7f0a0166.setOnClickListener(null);
    view7f0a0166 = null;
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
  }
}
