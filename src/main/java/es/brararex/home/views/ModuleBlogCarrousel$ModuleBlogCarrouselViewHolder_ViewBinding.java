/*
 * Connects a ModuleBlogCarrouselViewHolder to the views of its item layout. The constructor finds
 * each required view, stores it in the holder's fields and attaches debounced click listeners that
 * forward to the holder. unbind reverses all of this and may run only once.
 */
package es.brararex.home.views;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModuleBlogCarrousel$ModuleBlogCarrouselViewHolder_ViewBinding implements Unbinder {
  private ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder target;

  /**
   * Holds the info view so unbind can remove its click listener after the holder's fields are
   * cleared.
   */
  private View view7f0a016c;

  /**
   * Holds the placeholder view for the same reason.
   */
  private View view7f0a0230;

  public ModuleBlogCarrousel$ModuleBlogCarrouselViewHolder_ViewBinding(
      ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the layout lacks the view,
    // so construction fails instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onClickParent'");
    target.info = view;
    view7f0a016c = view;
    // Clicks on info are debounced and passed to onClickParent, which uses the callbacks stored by
    // the holder's setData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickParent(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textLink = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.textLink, "field 'textLink'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.viewPager, "field 'viewPager'", ViewPager.class);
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
    ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.title = null;
    target.textLink = null;
    target.viewPager = null;
    target.placeholder = null;
    target.placeholderProgress = null;
    target.placeholderText = null;

    // Listeners are removed after the fields are nulled; these separate references keep the two
    // views reachable for this step.
    view7f0a016c.setOnClickListener(null);
    view7f0a016c = null;
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
  }
}
