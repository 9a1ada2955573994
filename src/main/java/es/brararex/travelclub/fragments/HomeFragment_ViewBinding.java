/*
 * Connects HomeFragment's two user boxes to an inflated layout. For each one it looks up the
 * required view, stores it in the fragment field, and attaches a debounced click listener that
 * calls loginIn or profile. It keeps the fragment and both views, so unbind can clear the fields
 * and listeners. Unbind may run only once.
 */
package es.brararex.travelclub.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.brararex.travelclub.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131362555;

  private View view2131362556;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and names this field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.user_box_guest_layout, "field 'mGuestUserBox' and method 'loginIn'");
    target.mGuestUserBox = view;
    view2131362555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_box_logged_layout, "field 'mLoggedUserBox' and method 'profile'");
    target.mLoggedUserBox = view;
    view2131362556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.profile();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuestUserBox = null;
    target.mLoggedUserBox = null;

    // Removing the listeners drops their reference to the fragment along with the cleared fields.
    view2131362555.setOnClickListener(null);
    view2131362555 = null;
    view2131362556.setOnClickListener(null);
    view2131362556 = null;
  }
}
