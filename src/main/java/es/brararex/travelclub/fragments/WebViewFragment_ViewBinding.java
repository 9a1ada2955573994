/*
 * Binds WebViewFragment's web view, toolbar and two navigation buttons by id, with no click
 * handlers; each lookup throws if its view is missing or of the wrong type. unbind clears these
 * fields and throws if called a second time.
 */
package es.brararex.travelclub.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.brararex.travelclub.R;
import es.brararex.travelclub.views.AdvancedWebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", AdvancedWebView.class);
    target.mBarNavigation = Utils.findRequiredViewAsType(source, R.id.toolbarWebview, "field 'mBarNavigation'", Toolbar.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'mBackButton'", ImageView.class);
    target.mForwardButton = Utils.findRequiredViewAsType(source, R.id.action_forward, "field 'mForwardButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mWebView is null, which checkButtonsNavigationBar checks for.
    target.mWebView = null;
    target.mBarNavigation = null;
    target.mBackButton = null;
    target.mForwardButton = null;
  }
}
