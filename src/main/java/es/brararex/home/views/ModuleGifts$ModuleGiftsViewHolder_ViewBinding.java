/*
 * Wires a ModuleGiftsViewHolder to the views inside its item layout. The constructor looks up each
 * required child of the source view and stores it in the holder's fields. It also attaches
 * debounced click listeners that forward to the holder's onClickParent and placeholderClicked.
 * unbind reverses this once, clearing the holder's view fields and detaching both listeners.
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

public class ModuleGifts$ModuleGiftsViewHolder_ViewBinding implements Unbinder {
  private ModuleGifts.ModuleGiftsViewHolder target;

  /**
   * Kept apart from target.info so that unbind can still remove the listener after it has nulled
   * the holder's fields.
   */
  private View infoClickTarget;

  private View placeholderClickTarget;

  public ModuleGifts$ModuleGiftsViewHolder_ViewBinding(final ModuleGifts.ModuleGiftsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description string, when the id is not found, so a
    // layout lacking any of these views fails during binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onClickParent'");
    target.info = view;
    infoClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickParent(v);
      }
    });
    target.imageCard = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.image_card, "field 'imageCard'",
        ImageView.class);
    target.titleCard = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.title_card, "field 'titleCard'",
        TextView.class);
    target.giftsGroup = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.gifts, "field 'giftsGroup'",
        ViewGroup.class);
    target.action = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.action, "field 'action'",
        TextView.class);
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder,
        "field 'placeholder' and method 'placeholderClicked'");
    target.placeholder = view;
    placeholderClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.placeholderClicked(v);
      }
    });
    target.placeholderProgress = Utils.findRequiredView(source, es.teldanor.travel.R.id.progress,
        "field 'placeholderProgress'");
    target.placeholderText = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder_text,
        "field 'placeholderText'");
  }

  @Override
  public void unbind() {
    ModuleGifts.ModuleGiftsViewHolder target = this.target;
    // A second unbind throws here instead of touching already-cleared fields, because target is
    // set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.imageCard = null;
    target.titleCard = null;
    target.giftsGroup = null;
    target.action = null;
    target.placeholder = null;
    target.placeholderProgress = null;
    target.placeholderText = null;

    infoClickTarget.setOnClickListener(null);
    infoClickTarget = null;
    placeholderClickTarget.setOnClickListener(null);
    placeholderClickTarget = null;
  }
}
