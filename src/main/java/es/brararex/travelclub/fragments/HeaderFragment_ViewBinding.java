/*
 * Binds HeaderFragment's four text views and inbox group, and wires the header view's clicks to
 * onClickHeader through a debouncing listener. The clicked view is kept in a field so unbind can
 * remove its listener along with the field references. Lookups fail at once when an id is missing
 * or the view has the wrong type, and unbind can run only once.
 */
package es.brararex.travelclub.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.brararex.travelclub.R;

public class HeaderFragment_ViewBinding implements Unbinder {
  private HeaderFragment target;

  /**
   * Holds the header view that has the click listener, so unbind can detach it.
   */
  private View view2131362114;

  @UiThread
  public HeaderFragment_ViewBinding(final HeaderFragment target, View source) {
    this.target = target;

    View view;
    target.nameText = Utils.findRequiredViewAsType(source, R.id.header_name_text, "field 'nameText'", TextView.class);
    target.pointsText = Utils.findRequiredViewAsType(source, R.id.header_points_text, "field 'pointsText'", TextView.class);
    target.letterText = Utils.findRequiredViewAsType(source, R.id.header_letter_text, "field 'letterText'", TextView.class);
    target.inboxText = Utils.findRequiredViewAsType(source, R.id.header_inbox_text, "field 'inboxText'", TextView.class);
    target.inboxGroup = Utils.findRequiredView(source, R.id.group_inbox, "field 'inboxGroup'");
    view = Utils.findRequiredView(source, R.id.header_head, "method 'onClickHeader'");
    view2131362114 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one's
    // handling frame ends, so quick double taps call onClickHeader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickHeader(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.pointsText = null;
    target.letterText = null;
    target.inboxText = null;
    target.inboxGroup = null;

    // Removing the listener stops the view from reaching the fragment through the anonymous class
    // after unbind.
    view2131362114.setOnClickListener(null);
    view2131362114 = null;
  }
}
