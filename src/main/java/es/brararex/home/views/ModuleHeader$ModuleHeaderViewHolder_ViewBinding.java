/*
 * Binds the title TextView of a header row to ModuleHeaderViewHolder.title in the constructor and
 * nulls it in unbind; a second unbind call throws IllegalStateException because target is cleared
 * first.
 */
package es.brararex.home.views;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModuleHeader$ModuleHeaderViewHolder_ViewBinding implements Unbinder {
  private ModuleHeader.ModuleHeaderViewHolder target;

  public ModuleHeader$ModuleHeaderViewHolder_ViewBinding(ModuleHeader.ModuleHeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception if source has no such view or if the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ModuleHeader.ModuleHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
