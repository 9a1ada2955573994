/*
 * Binds the views of a MenuFragment layout to that fragment and sends clicks on its navigation
 * entries to the fragment's handler methods, under ButterKnife's Unbinder contract. The
 * constructor looks up each view by resource id inside the source view. Some views are stored
 * straight into the fragment's fields, and every clickable view is also kept in a private field of
 * this class. Each clickable view gets a DebouncingOnClickListener whose doClick passes the tapped
 * view on to one or two fragment methods. unbind is meant to run once after construction and
 * undoes this work: it clears the fragment fields, detaches every listener and drops the held
 * views, so the fragment and its layout are no longer reachable from here.
 */
package es.brararex.travelclub.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.brararex.travelclub.R;

/**
 * Single-use holder that links the fragment to its clickable views from construction until unbind.
 * After unbind the target is null and any further call is refused.
 */
public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * were already cleared.
   */
  private MenuFragment target;

  /**
   * unbind reaches the view through this private field, not through the fragment's navHome field,
   * when it removes the listener.
   */
  private View navHomeView;

  private View navTestView;

  /**
   * From this field to the end of the list the views are never stored in the fragment. Each field
   * is the binding's only reference to its view and exists so unbind can detach the listener.
   */
  private View navConseguirPuntosView;

  private View navCanjearPuntosView;

  private View navMiCuentaView;

  private View navConseguirPuntosHomeView;

  private View navTravelclupShopConseguirView;

  private View navTravelclupShopAccesoView;

  private View navEstablecimientosAsociadosView;

  private View navViajesYOcioOnlineView;

  private View navComprasOnlineView;

  private View navContratacionDeServiciosView;

  private View navJuegosYSorteosView;

  private View navPromocionesParaTiConseguirView;

  private View navCanjearPuntosHomeView;

  private View navRegalosView;

  private View navViajesView;

  private View navJugandoYGanandoView;

  private View navDonacionesView;

  private View navPromocionesParaTiCanjearView;

  private View navCentroDeAyudaView;

  private View navMiCuentaHomeView;

  private View navMisDatosView;

  private View navMisCanjesDePuntosView;

  private View navMiActividadYPuntosView;

  private View navMisTarjetasView;

  private View navMisVentajasView;

  private View navTarjetaVirtualView;

  private View navCatalogoViajesMasView;

  private View navBlogView;

  private View navAjustesView;

  private View navRedesView;

  private View navVentajasYSorteosView;

  private View navCatalogoVirtualView;

  private View navQueremosConocerteView;

  /**
   * Every lookup is required. If the layout under source lacks one of these ids, the library call
   * throws and no binding is built. The quoted text names the field or method that needed the
   * view, for that exception's message.
   */
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup. Each result is copied into its own field before the next
    // lookup overwrites this variable.
    View view;
    // navHome is needed both as a fragment field and as a click source, so the same view lands in
    // target.navHome and in navHomeView.
    view = Utils.findRequiredView(source, R.id.nav_home, "field 'navHome' and method 'onClickHome'");
    target.navHome = view;
    navHomeView = view;
    // The anonymous listener captures the final constructor parameter target rather than the
    // field, so it keeps the fragment reachable until unbind detaches it. The debouncing base
    // class drops a repeat click that arrives before it has re-enabled itself, and doClick runs
    // only for the accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome(p0);
      }
    });
    // The group, open-picture and icon views are bound only as fragment fields, with no listener
    // attached, so nothing here reacts to taps on them.
    target.groupConseguirPuntos = Utils.findRequiredView(source, R.id.group_conseguir_puntos, "field 'groupConseguirPuntos'");
    target.groupCanjearPuntos = Utils.findRequiredView(source, R.id.group_canjear_puntos, "field 'groupCanjearPuntos'");
    target.groupMiCuenta = Utils.findRequiredView(source, R.id.group_mi_cuenta, "field 'groupMiCuenta'");
    // The AsType variant also checks the class, so a view under this id that is not an ImageView
    // fails at bind time rather than when the fragment uses the field.
    target.openPicConseguirPuntos = Utils.findRequiredViewAsType(source, R.id.open_pic_conseguir_puntos, "field 'openPicConseguirPuntos'", ImageView.class);
    target.openPicCanjearPuntos = Utils.findRequiredViewAsType(source, R.id.open_pic_canjear_puntos, "field 'openPicCanjearPuntos'", ImageView.class);
    target.openPicMiCuenta = Utils.findRequiredViewAsType(source, R.id.open_pic_mi_cuenta, "field 'openPicMiCuenta'", ImageView.class);
    target.icConseguirPuntos = Utils.findRequiredView(source, R.id.ic_conseguir_puntos, "field 'icConseguirPuntos'");
    target.icCanjearPuntos = Utils.findRequiredView(source, R.id.ic_canjear_puntos, "field 'icCanjearPuntos'");
    target.icCentroDeAyuda = Utils.findRequiredView(source, R.id.ic_centro_de_ayuda, "field 'icCentroDeAyuda'");
    target.icMiCuenta = Utils.findRequiredView(source, R.id.ic_mi_cuenta, "field 'icMiCuenta'");
    target.icMisVentajas = Utils.findRequiredView(source, R.id.ic_mis_ventajas, "field 'icMisVentajas'");
    target.icTarjetaVirtual = Utils.findRequiredView(source, R.id.ic_tarjeta_virtual, "field 'icTarjetaVirtual'");
    target.icBlog = Utils.findRequiredView(source, R.id.ic_blog, "field 'icBlog'");
    target.icAjustes = Utils.findRequiredView(source, R.id.ic_ajustes, "field 'icAjustes'");
    target.icRedes = Utils.findRequiredView(source, R.id.ic_redes, "field 'icRedes'");
    // navTest follows the same pattern as navHome: it gets a fragment field, a private copy and a
    // listener.
    view = Utils.findRequiredView(source, R.id.nav_test, "field 'navTest' and method 'onClickTest'");
    target.navTest = view;
    navTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTest(p0);
      }
    });
    // This entry has no fragment field. A tap runs the group handler first and the item handler
    // second, always in that order, so the item handler sees whatever state the group handler
    // left.
    view = Utils.findRequiredView(source, R.id.nav_conseguir_puntos, "method 'onClickGroupConseguirPuntos' and method 'onClickConseguirPuntos'");
    navConseguirPuntosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupConseguirPuntos(p0);
        target.onClickConseguirPuntos(p0);
      }
    });
    // Same two-step dispatch for the redeem-points entry: group handler, then item handler.
    view = Utils.findRequiredView(source, R.id.nav_canjear_puntos, "method 'onClickGroupCanjearPuntos' and method 'onClickCanjearPuntos'");
    navCanjearPuntosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupCanjearPuntos(p0);
        target.onClickCanjearPuntos(p0);
      }
    });
    // Same two-step dispatch for the account entry.
    view = Utils.findRequiredView(source, R.id.nav_mi_cuenta, "method 'onClickGroupMiCuenta' and method 'onClickMiCuenta'");
    navMiCuentaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupMiCuenta(p0);
        target.onClickMiCuenta(p0);
      }
    });
    // From here to the end, each entry maps one id to one fragment method through the same
    // listener pattern.
    view = Utils.findRequiredView(source, R.id.nav_conseguir_puntos_home, "method 'onClickConseguirPuntosHome'");
    navConseguirPuntosHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConseguirPuntosHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_travelclupshop_conseguir, "method 'onClickTravelClubShopConseguir'");
    navTravelclupShopConseguirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTravelClubShopConseguir(p0);
      }
    });
    // This entry calls onClickTravelClubShopConseguir, the same handler as the entry above, so a
    // tap on either runs the same fragment code.
    view = Utils.findRequiredView(source, R.id.nav_travelclupshop_acceso, "method 'onClickTravelClubShopConseguir'");
    navTravelclupShopAccesoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTravelClubShopConseguir(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_establecimientos_asociados, "method 'onClickEstablecimientosAsociados'");
    navEstablecimientosAsociadosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEstablecimientosAsociados(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_viajes_y_ocio_online, "method 'onClickViajesYOcioOnline'");
    navViajesYOcioOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViajesYOcioOnline(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_compras_online, "method 'onClickComprasOnline'");
    navComprasOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComprasOnline(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_contratacion_de_servicios, "method 'onClickContratacionDeServicios'");
    navContratacionDeServiciosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContratacionDeServicios(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_juegos_y_sorteos, "method 'onClickJuegosYSorteos'");
    navJuegosYSorteosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJuegosYSorteos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_promociones_para_ti_conseguir, "method 'onClickPromocionesParaTiConseguir'");
    navPromocionesParaTiConseguirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPromocionesParaTiConseguir(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_canjear_puntos_home, "method 'onClickCanjearPuntosHome'");
    navCanjearPuntosHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCanjearPuntosHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_regalos, "method 'onClickRegalos'");
    navRegalosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegalos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_viajes, "method 'onClickViajes'");
    navViajesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViajes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_jugando_y_ganando, "method 'onClickJugandoYGanando'");
    navJugandoYGanandoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJugandoYGanando(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_donaciones, "method 'onClickDonaciones'");
    navDonacionesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDonaciones(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_promociones_para_ti_canjear, "method 'onClickPromocionesParaTiCanjear'");
    navPromocionesParaTiCanjearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPromocionesParaTiCanjear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_centro_de_ayuda, "method 'onClickCentroDeAyuda'");
    navCentroDeAyudaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCentroDeAyuda(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_mi_cuenta_home, "method 'onClickMiCuentaHome'");
    navMiCuentaHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMiCuentaHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_mis_datos, "method 'onClickMisDatos'");
    navMisDatosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMisDatos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_mis_canjes_de_puntos, "method 'onClickMisCanjesDePuntos'");
    navMisCanjesDePuntosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMisCanjesDePuntos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_mi_actividad_y_puntos, "method 'onClickMiActividadYPuntos'");
    navMiActividadYPuntosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMiActividadYPuntos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_mis_tarjetas, "method 'onClickMisTarjetas'");
    navMisTarjetasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMisTarjetas(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_mis_ventajas, "method 'onClickMisVentajas'");
    navMisVentajasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMisVentajas(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_tarjeta_virtual, "method 'onClickTarjetaVirtual'");
    navTarjetaVirtualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTarjetaVirtual(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_catalogo_viajes_mas, "method 'onClickCatalogoViajesMas'");
    navCatalogoViajesMasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCatalogoViajesMas(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_blog, "method 'onClickBlog'");
    navBlogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_ajustes, "method 'onClickAjustes'");
    navAjustesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAjustes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_redes, "method 'onClickRedes'");
    navRedesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_ventajas_y_sorteos, "method 'onClickVentajasSorteos'");
    navVentajasYSorteosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVentajasSorteos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_catalogo_virtual, "method 'onClickCatalogoVirtual'");
    navCatalogoVirtualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCatalogoVirtual(p0);
      }
    });
    // Last clickable entry. Every private view field declared above has now been assigned, and
    // unbind relies on that when it dereferences each one.
    view = Utils.findRequiredView(source, R.id.nav_queremos_conocerte, "method 'onClickQueremosConocerte'");
    navQueremosConocerteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQueremosConocerte(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two phases. First it clears the fragment fields, then it detaches
   * the listeners and drops the held views.
   */
  @Override
  public void unbind() {
    // Copies the field into a local before clearing it. The rest of the method can still reach the
    // fragment, while any later call finds null.
    MenuFragment target = this.target;
    // A second call fails fast here instead of calling methods on the view fields that the first
    // call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call that runs into an exception further down is still
    // treated as done.
    this.target = null;

    // Exactly the fragment fields that the constructor assigned are nulled. The fragment must not
    // use any of them after unbind.
    target.navHome = null;
    target.groupConseguirPuntos = null;
    target.groupCanjearPuntos = null;
    target.groupMiCuenta = null;
    target.openPicConseguirPuntos = null;
    target.openPicCanjearPuntos = null;
    target.openPicMiCuenta = null;
    target.icConseguirPuntos = null;
    target.icCanjearPuntos = null;
    target.icCentroDeAyuda = null;
    target.icMiCuenta = null;
    target.icMisVentajas = null;
    target.icTarjetaVirtual = null;
    target.icBlog = null;
    target.icAjustes = null;
    target.icRedes = null;
    target.navTest = null;

    // Removing the listener drops the anonymous class, which holds the fragment through the
    // captured parameter. Nulling the field afterwards releases the view from this object.
    navHomeView.setOnClickListener(null);
    navHomeView = null;
    navTestView.setOnClickListener(null);
    navTestView = null;
    navConseguirPuntosView.setOnClickListener(null);
    navConseguirPuntosView = null;
    navCanjearPuntosView.setOnClickListener(null);
    navCanjearPuntosView = null;
    navMiCuentaView.setOnClickListener(null);
    navMiCuentaView = null;
    navConseguirPuntosHomeView.setOnClickListener(null);
    navConseguirPuntosHomeView = null;
    navTravelclupShopConseguirView.setOnClickListener(null);
    navTravelclupShopConseguirView = null;
    navTravelclupShopAccesoView.setOnClickListener(null);
    navTravelclupShopAccesoView = null;
    navEstablecimientosAsociadosView.setOnClickListener(null);
    navEstablecimientosAsociadosView = null;
    navViajesYOcioOnlineView.setOnClickListener(null);
    navViajesYOcioOnlineView = null;
    navComprasOnlineView.setOnClickListener(null);
    navComprasOnlineView = null;
    navContratacionDeServiciosView.setOnClickListener(null);
    navContratacionDeServiciosView = null;
    navJuegosYSorteosView.setOnClickListener(null);
    navJuegosYSorteosView = null;
    navPromocionesParaTiConseguirView.setOnClickListener(null);
    navPromocionesParaTiConseguirView = null;
    navCanjearPuntosHomeView.setOnClickListener(null);
    navCanjearPuntosHomeView = null;
    navRegalosView.setOnClickListener(null);
    navRegalosView = null;
    navViajesView.setOnClickListener(null);
    navViajesView = null;
    navJugandoYGanandoView.setOnClickListener(null);
    navJugandoYGanandoView = null;
    navDonacionesView.setOnClickListener(null);
    navDonacionesView = null;
    navPromocionesParaTiCanjearView.setOnClickListener(null);
    navPromocionesParaTiCanjearView = null;
    navCentroDeAyudaView.setOnClickListener(null);
    navCentroDeAyudaView = null;
    navMiCuentaHomeView.setOnClickListener(null);
    navMiCuentaHomeView = null;
    navMisDatosView.setOnClickListener(null);
    navMisDatosView = null;
    navMisCanjesDePuntosView.setOnClickListener(null);
    navMisCanjesDePuntosView = null;
    navMiActividadYPuntosView.setOnClickListener(null);
    navMiActividadYPuntosView = null;
    navMisTarjetasView.setOnClickListener(null);
    navMisTarjetasView = null;
    navMisVentajasView.setOnClickListener(null);
    navMisVentajasView = null;
    navTarjetaVirtualView.setOnClickListener(null);
    navTarjetaVirtualView = null;
    navCatalogoViajesMasView.setOnClickListener(null);
    navCatalogoViajesMasView = null;
    navBlogView.setOnClickListener(null);
    navBlogView = null;
    navAjustesView.setOnClickListener(null);
    navAjustesView = null;
    navRedesView.setOnClickListener(null);
    navRedesView = null;
    navVentajasYSorteosView.setOnClickListener(null);
    navVentajasYSorteosView = null;
    navCatalogoVirtualView.setOnClickListener(null);
    navCatalogoVirtualView = null;
    // The last pair matches the last entry in the constructor, so every listener set there has now
    // been removed.
    navQueremosConocerteView.setOnClickListener(null);
    navQueremosConocerteView = null;
  }
}
