/*
 * Binds the pager, the page indicator and the pager container of CarruselFragment from an inflated
 * view, and clears them again. Through ButterKnife's Utils, the constructor fails if an id is
 * missing or has the wrong view type. unbind drops the references so the fragment no longer holds
 * views, and it may run only once per binding.
 */
package es.brararex.travelclub.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jrejaud.viewpagerindicator2.CirclePageIndicator;

import es.brararex.travelclub.R;

public class CarruselFragment_ViewBinding implements Unbinder {
  private CarruselFragment target;

  @UiThread
  public CarruselFragment_ViewBinding(CarruselFragment target, View source) {
    this.target = target;

    // Fails at once, naming the field, if the layout lacks the id or the view is of another type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.layoutPager = Utils.findRequiredView(source, R.id.image_pager_layout, "field 'layoutPager'");
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarruselFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.layoutPager = null;
    target.pageIndicator = null;
  }
}
