/*
 * Connects a ModuleCarrouselViewHolder to its item views. The constructor finds each required
 * view, assigns the holder's fields and attaches debounced listeners: info to onClickParent,
 * placeholder to placeholderClicked, and title_group to onClickTitle. unbind clears every field
 * and removes the three listeners; a second call throws.
 */
package es.brararex.home.views;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModuleCarrousel$ModuleCarrouselViewHolder_ViewBinding implements Unbinder {
  private ModuleCarrousel.ModuleCarrouselViewHolder target;

  private View view7f0a016c;

  private View view7f0a0230;

  /**
   * title_group has no field in the holder, so this is the only reference kept for removing its
   * listener.
   */
  private View view7f0a02e0;

  public ModuleCarrousel$ModuleCarrouselViewHolder_ViewBinding(
      ModuleCarrousel.ModuleCarrouselViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing view fails here with an exception that carries the description text, instead of
    // leaving a field null.
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onClickParent'");
    target.info = view;
    view7f0a016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickParent(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textLink = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.textLink, "field 'textLink'", TextView.class);
    // The holder sets description only when matching extra info is found, yet the layout must
    // still contain it.
    target.description = Utils.findRequiredViewAsType(source, es.teldanor.travel.R.id.description, "field 'description'", TextView.class);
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
    // Only a listener is bound for title_group, which is why its description names a method and no
    // field.
    view = Utils.findRequiredView(source, es.teldanor.travel.R.id.title_group, "method 'onClickTitle'");
    view7f0a02e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModuleCarrousel.ModuleCarrouselViewHolder target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.title = null;
    target.textLink = null;
    target.description = null;
    target.viewPager = null;
    target.placeholder = null;
    target.placeholderProgress = null;
    target.placeholderText = null;

    view7f0a016c.setOnClickListener(null);
    view7f0a016c = null;
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
    // Removed like the other two, after the holder's fields are already cleared.
    view7f0a02e0.setOnClickListener(null);
    view7f0a02e0 = null;
  }
}
