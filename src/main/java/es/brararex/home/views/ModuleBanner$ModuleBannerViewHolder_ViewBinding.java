/*
 * Binds a ModuleBannerViewHolder to its item view with ButterKnife helpers. The constructor looks
 * up the image, placeholder, progress and placeholder text views, stores them in the holder's
 * fields and attaches debounced click listeners that call onClickImage and placeholderClicked.
 * unbind clears those fields and listeners, and it may run only once per binding.
 */
package es.brararex.home.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

public class ModuleBanner$ModuleBannerViewHolder_ViewBinding implements Unbinder {
  private ModuleBanner.ModuleBannerViewHolder target;

  private View view2131362145;

  private View view2131362352;

  public ModuleBanner$ModuleBannerViewHolder_ViewBinding(ModuleBanner.ModuleBannerViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the view is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClickImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    // Kept so unbind can detach this listener later.
    view2131362145 = view;
    // The debouncing listener ignores clicks that arrive in quick succession before forwarding to
    // the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.placeholder, "field 'placeholder' and method 'placeholderClicked'");
    target.placeholder = view;
    view2131362352 = view;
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
    ModuleBanner.ModuleBannerViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.placeholder = null;
    target.placeholderProgress = null;
    target.placeholderText = null;

    // Removing the listeners drops the views' references to the holder captured in them.
    view2131362145.setOnClickListener(null);
    view2131362145 = null;
    view2131362352.setOnClickListener(null);
    view2131362352 = null;
  }
}
