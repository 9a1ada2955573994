/*
 * Wires a ModuleSquaresViewHolder to the views inside its item layout and later detaches it. The
 * constructor looks up each required view in source, stores it in the holder's fields, and
 * attaches debounced click listeners that forward taps on the placeholder and the left and right
 * squares to the holder's handler methods. The three clicked views are also kept here so that
 * unbind can remove their listeners. unbind clears every holder field and listener, and may run
 * only once: a second call throws IllegalStateException.
 */
package es.brararex.home.views;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModuleSquares$ModuleSquaresViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ModuleSquares.ModuleSquaresViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener; the holder's own placeholder field is
   * cleared separately.
   */
  private View placeholderView;

  private View squareLeftView;

  private View squareRightView;

  public ModuleSquares$ModuleSquaresViewHolder_ViewBinding(final ModuleSquares.ModuleSquaresViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if the id is absent from source, so binding fails at once
    // on a layout missing any of these views; the description string names the field in that
    // error.
    target.info = Utils.findRequiredView(source, R.id.info, "field 'info'");
    target.aSquareCount = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.square_a_count, "field 'aSquareCount'", TextView.class);
    target.bSquareCount = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.square_b_count, "field 'bSquareCount'", TextView.class);
    target.aSquareTitle = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.square_a_title, "field 'aSquareTitle'", TextView.class);
    target.bSquareTitle = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.square_b_title, "field 'bSquareTitle'", TextView.class);
    // The placeholder is both stored as a holder field and given a click listener, so the local
    // view is reused for both.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder, "field 'placeholder' and method 'placeholderClicked'");
    target.placeholder = view;
    placeholderView = view;
    // DebouncingOnClickListener collapses taps arriving in quick succession into a single call, so
    // a rapid double tap reaches placeholderClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeholderClicked(p0);
      }
    });
    target.placeholderProgress = Utils.findRequiredView(source, es.teldanor.travel.R.id.progress, "field 'placeholderProgress'");
    target.placeholderText = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder_text, "field 'placeholderText'");
    // The squares are bound only for clicks and the holder has no field for them, so this binding
    // holds the only reference to each.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.square_left, "method 'onClickSquareLeft'");
    squareLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSquareLeft(p0);
      }
    });
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.square_right, "method 'onClickSquareRight'");
    squareRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSquareRight(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field resets below can still use it.
    ModuleSquares.ModuleSquaresViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.aSquareCount = null;
    target.bSquareCount = null;
    target.aSquareTitle = null;
    target.bSquareTitle = null;
    target.placeholder = null;
    target.placeholderProgress = null;
    target.placeholderText = null;

    // Listeners are removed so that these views no longer reach this binding or the holder after
    // unbind.
    placeholderView.setOnClickListener(null);
    placeholderView = null;
    squareLeftView.setOnClickListener(null);
    squareLeftView = null;
    squareRightView.setOnClickListener(null);
    squareRightView = null;
  }
}
