/*
 * Connects SettingsFragment to its inflated layout: the constructor finds each view by id, stores
 * it in the fragment's fields, and routes clicks to the fragment's handler methods. Views that
 * have click handlers are also kept in private fields so unbind can detach their listeners later.
 * unbind clears both the fragment's view fields and those listeners, and may be called only once.
 */
package es.brararex.travelclub.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.brararex.travelclub.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SettingsFragment target;

  /**
   * Kept only so unbind can remove click listeners; views bound just as fields need no entry here.
   */
  private View infoCerrarSesionView;
  private View infoWidgetView;
  private View infoVersionView;
  private View infoLegalView;
  private View infoCondicionesView;
  private View infoShareView;
  private View infoValorarView;
  private View infoFeedbackView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this text if the layout has no such
    // id. Every view here must therefore exist in the layout, including the rows the fragment
    // later hides for logged-out users.
    view = Utils.findRequiredView(source, R.id.info_cerrar_sesion, "field 'mCerrarSesionView' and method 'onClickCerrarSesion'");
    target.mCerrarSesionView = view;
    infoCerrarSesionView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until a reset it posts to
    // the main thread has run, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCerrarSesion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_widget, "field 'mWidgetView' and method 'onClickWidgetConfig'");
    target.mWidgetView = view;
    infoWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWidgetConfig(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_version, "field 'mVersionTextView' and method 'onClickInfoVersion'");
    // The same view serves as a typed field and as a click target. castView throws if the view is
    // not a TextView, while the untyped reference is kept for unbind.
    target.mVersionTextView = Utils.castView(view, R.id.info_version, "field 'mVersionTextView'", TextView.class);
    infoVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoVersion(p0);
      }
    });
    // Bound as fields only, with no click handlers; findRequiredViewAsType does the lookup and the
    // type check in one step.
    target.mBuildTextView = Utils.findRequiredViewAsType(source, R.id.info_build, "field 'mBuildTextView'", TextView.class);
    target.mHuellaSwitch = Utils.findRequiredViewAsType(source, R.id.acceso_huella_switch, "field 'mHuellaSwitch'", Switch.class);
    target.mSettingsHuellaHeader = Utils.findRequiredView(source, R.id.settings_huella_header, "field 'mSettingsHuellaHeader'");
    target.mSettingsHuella = Utils.findRequiredView(source, R.id.settings_huella, "field 'mSettingsHuella'");
    // The legal and condiciones rows call the same handler, which branches on the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.info_legal, "method 'onClickOpenUrl'");
    infoLegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenUrl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_condiciones, "method 'onClickOpenUrl'");
    infoCondicionesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenUrl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_share, "method 'onClickShareApp'");
    infoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareApp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_valorar, "method 'onClickValorar'");
    infoValorarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickValorar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_feedback, "method 'onClickFeedBack'");
    infoFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets its null checks, such as the one in updateCellVersion,
    // see that the views are gone.
    target.mCerrarSesionView = null;
    target.mWidgetView = null;
    target.mVersionTextView = null;
    target.mBuildTextView = null;
    target.mHuellaSwitch = null;
    target.mSettingsHuellaHeader = null;
    target.mSettingsHuella = null;

    // Each listener holds the fragment through target, so removing the listeners releases the
    // fragment from the views.
    infoCerrarSesionView.setOnClickListener(null);
    infoCerrarSesionView = null;
    infoWidgetView.setOnClickListener(null);
    infoWidgetView = null;
    infoVersionView.setOnClickListener(null);
    infoVersionView = null;
    infoLegalView.setOnClickListener(null);
    infoLegalView = null;
    infoCondicionesView.setOnClickListener(null);
    infoCondicionesView = null;
    infoShareView.setOnClickListener(null);
    infoShareView = null;
    infoValorarView.setOnClickListener(null);
    infoValorarView = null;
    infoFeedbackView.setOnClickListener(null);
    infoFeedbackView = null;
  }
}
