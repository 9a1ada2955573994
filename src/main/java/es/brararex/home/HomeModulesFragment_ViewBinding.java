/*
 * Binds the views of a HomeModulesFragment layout into the fragment's fields and sends placeholder
 * clicks to its placeholderHomeClicked method, then undoes all of it in unbind. The constructor
 * looks up each view by id under the given source root, and the Utils lookups throw if a required
 * view is missing or has the wrong type. The placeholder view is also kept in view7f0a0230, so its
 * listener can still be removed after the fragment's fields are cleared. A binding can be unbound
 * only once.
 */
package es.brararex.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.teldanor.travel.R;

public class HomeModulesFragment_ViewBinding implements Unbinder {
    private HomeModulesFragment target;

    /**
     * This is a second reference to the placeholder view. unbind nulls target.placeholder before
     * it removes the click listener, so this field is the only route left back to that view at
     * that point.
     */
    private View view7f0a0230;

    public HomeModulesFragment_ViewBinding(final HomeModulesFragment target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeholder' and method 'placeholderHomeClicked'");
        target.placeholder = view;
        view7f0a0230 = view;
        // DebouncingOnClickListener lets only one click through at a time, so rapid repeat taps
        // call the fragment once, not several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.placeholderHomeClicked(clicked);
            }
        });
        target.placeholderProgress = Utils.findRequiredView(source, R.id.progress, "field 'placeholderProgress'");
        target.placeholderText = Utils.findRequiredView(source, R.id.placeholder_text, "field 'placeholderText'");
        target.flyView = Utils.findRequiredViewAsType(source, R.id.fly, "field 'flyView'", ViewGroup.class);
        target.guidelineHorizontalBottom = Utils.findRequiredViewAsType(source, R.id.guidelineHorizontalBottom, "field 'guidelineHorizontalBottom'", Guideline.class);
    }

    @Override
    public void unbind() {
        HomeModulesFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.swipeRefreshLayout = null;
        target.placeholder = null;
        target.placeholderProgress = null;
        target.placeholderText = null;
        target.flyView = null;
        target.guidelineHorizontalBottom = null;

        // Removing the listener stops the view from holding the anonymous listener, which in turn
        // holds the fragment.
        view7f0a0230.setOnClickListener(null);
        view7f0a0230 = null;
    }
}
