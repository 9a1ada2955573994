/*
 * Builds the navigation drawer from the menu_drawer layout and turns each option tap into an
 * integer code passed to the host through OnClickOptionMenuListener. onAttach captures the host as
 * both context and listener. onCreate reads the isHome argument set by newInstance and copies the
 * user from a MainActivity host, and onCreateView binds views and shows or hides nine icon views
 * based on that flag. Three expandable groups act as an accordion: opening one closes the others
 * and swaps the arrow image of the one opened.
 */
package es.brararex.travelclub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.brararex.base.fragments.BaseFragment;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.beans.UserBean;

/**
 * Menu menuDrawer class.
 */
public class MenuFragment extends BaseFragment {

    public static final String LOGTAG = "MenuFragment";

    /**
     * Argument key under which newInstance stores the isHome flag and onCreate reads it back.
     */
    public static final String LOGGED_TAG = "LOGGED_TAG";

    /**
     * Option codes sent to the host. The values are not contiguous (1 to 12, then 21, 22, 30 and
     * onward up to 999), so the host must match exact values, not ranges.
     */
    public static final int NAV_HOME = 1;
    public static final int NAV_CONSEGUIR_PUNTOS_SECTION = 2;
    public static final int NAV_COMPRAS_ONLINE = 3;
    public static final int NAV_VIAJES = 4;
    public static final int NAV_REGALOS = 5;
    public static final int NAV_JUGANDO_Y_GANANDO = 6;
    public static final int NAV_MI_CUENTA = 7;
    public static final int NAV_TARJETA_VIRTUAL = 8;
    public static final int NAV_AJUSTES = 9;
    public static final int NAV_REDES = 11;
    public static final int NAV_CATALAGO_VIAJES_MAS = 12;
    public static final int NAV_CONSEGUIR_PUNTOS_HOME = 21;
    public static final int NAV_TRAVELCLUBSHOP = 22;
    public static final int NAV_VIAJES_Y_OCIO_ONLINE = 41;
    public static final int NAV_ESTABLECIMIENTOS_ASOCIADOS = 30;
    public static final int NAV_DESCUENTOS = 51;
    public static final int NAV_CONTRATACION_DE_SERVICIOS = 60;
    public static final int NAV_ENCUESTAS = 70;
    public static final int NAV_MI_CUENTA_HOME = 75;
    public static final int NAV_JUEGOS_Y_SORTEOS = 80;
    public static final int NAV_PROMOCIONES_PARA_TI_CONSEGUIR = 90;
    public static final int NAV_CANJEAR_PUNTOS = 100;
    public static final int NAV_CANJEAR_PUNTOS_HOME = 101;
    public static final int NAV_DONACIONES = 150;
    public static final int NAV_PROMOCIONES_PARA_TI_CANJEAR = 160;
    public static final int NAV_MIS_CANJES_DE_PUNTOS = 200;
    public static final int NAV_MI_ACTIVIDAD_Y_PUNTOS = 210;
    public static final int NAV_MIS_TARJETAS = 220;
    public static final int NAV_MIS_VENTAJAS = 230;
    public static final int NAV_MIS_DATOS = 190;
    public static final int NAV_CENTRO_DE_AYUDA = 175;
    public static final int NAV_CENTRO_DE_AYUDA_NATIVE = 170;

    public static final int NAV_PUNTO_DE_PARTIDA = 240;

    public static final int NAV_CATALOGO_VIRTUAL = 250;
    public static final int NAV_QUEREMOS_CONOCERTE = 260;
    public static final int NAV_ENTRADAS_Y_ACTIVIDADES = 130;
    public static final int NAV_TEST = 999;

    /**
     * The three collapsible groups toggled by changeVisibility; closeAllSections hides all of
     * them.
     */
    @BindView(R.id.group_conseguir_puntos)
    public View groupConseguirPuntos;
    @BindView(R.id.group_canjear_puntos)
    public View groupCanjearPuntos;
    @BindView(R.id.group_mi_cuenta)
    public View groupMiCuenta;
    /**
     * Arrow images paired with the groups above, switched between an open and a closed drawable as
     * the groups change.
     */
    @BindView(R.id.open_pic_conseguir_puntos)
    public ImageView openPicConseguirPuntos;
    @BindView(R.id.open_pic_canjear_puntos)
    public ImageView openPicCanjearPuntos;
    @BindView(R.id.open_pic_mi_cuenta)
    public ImageView openPicMiCuenta;


    /**
     * These nine views are shown together when the fragment is created for home and hidden
     * otherwise.
     */
    @BindView(R.id.ic_conseguir_puntos)
    public View icConseguirPuntos;
    @BindView(R.id.ic_canjear_puntos)
    public View icCanjearPuntos;
    @BindView(R.id.ic_mi_cuenta)
    public View icMiCuenta;

    @BindView(R.id.ic_centro_de_ayuda)
    public View icCentroDeAyuda;
    @BindView(R.id.ic_tarjeta_virtual)
    public View icTarjetaVirtual;
    @BindView(R.id.ic_mis_ventajas)
    public View icMisVentajas;

    @BindView(R.id.ic_blog)
    public View icBlog;

    @BindView(R.id.ic_ajustes)
    public View icAjustes;

    @BindView(R.id.ic_redes)
    public View icRedes;


    /**
     * Shown only by setupFromSlideMenu; nothing else in this class changes its visibility.
     */
    @BindView(R.id.nav_home)
    public View navHome;

    @BindView(R.id.nav_test)
    public View navTest;

    // ------------------------------------------------------------
    // Members
    // ------------------------------------------------------------
    private UserBean mUserBean;
    /**
     * Set in onAttach to the host. Every click handler calls it without a null check, so clicks
     * need onAttach to have run.
     */
    private OnClickOptionMenuListener mCallbacks;
    /**
     * The attached context, set in onAttach and used to load drawables in changeVisibility and
     * closeAllSections.
     */
    private Context mContext;
    /**
     * Set from the arguments in onCreate and read only in onCreateView, so it takes effect when
     * the view is next created.
     */
    private boolean mIsHome = false;

    public int navSelected;

    /**
     * The flag is stored under LOGGED_TAG, and onCreate reads it back with false as the default,
     * so a fragment created without it behaves as not home.
     */
    public static MenuFragment newInstance(boolean isHome) {
        final MenuFragment fragment = new MenuFragment();
        addBoolean(fragment, LOGGED_TAG, isHome);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Reset before reading the arguments so that a missing bundle leaves the flag false.
        mIsHome = false;

        if (getArguments() != null) {
            mIsHome = getArguments().getBoolean(LOGGED_TAG, false);
        }

        if (getActivity() != null) {
            // The cast throws ClassCastException if the host activity is not a MainActivity;
            // mUserBean stays null when no activity is available.
            mUserBean = ((MainActivity) getActivity()).mUserBean;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.menu_drawer, container, false);

        // Must run before the visibility calls below, which dereference the bound fields.
        ButterKnife.bind(this, view);

        if (mIsHome) {
            icConseguirPuntos.setVisibility(View.VISIBLE);
            icCanjearPuntos.setVisibility(View.VISIBLE);
            icCentroDeAyuda.setVisibility(View.VISIBLE);
            icMiCuenta.setVisibility(View.VISIBLE);
            icTarjetaVirtual.setVisibility(View.VISIBLE);
            icMisVentajas.setVisibility(View.VISIBLE);
            icBlog.setVisibility(View.VISIBLE);
            icAjustes.setVisibility(View.VISIBLE);

            icRedes.setVisibility(View.VISIBLE);
        } else {
            icConseguirPuntos.setVisibility(View.GONE);
            icCanjearPuntos.setVisibility(View.GONE);
            icCentroDeAyuda.setVisibility(View.GONE);
            icMiCuenta.setVisibility(View.GONE);
            icTarjetaVirtual.setVisibility(View.GONE);
            icMisVentajas.setVisibility(View.GONE);
            icBlog.setVisibility(View.GONE);
            icAjustes.setVisibility(View.GONE);

            icRedes.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Cambio de datos con una nueva mUserBean.
     *
     * @param userBean userBean
     */
    public void changeDataUserInfo(UserBean userBean, boolean isLogged) {
        // Replaces the stored user only; no view is refreshed here.
        mUserBean = userBean;
    }

    /**
     * Actualiza los datos de las notificaciones.
     */
    public void updateBubbleInboxInfo() {
        AppPreferences.getInstance().getBubbleInboxCount();
    }

    /**
     * The group handlers only expand or collapse sections and send no option code.
     */
    @OnClick(2131362275)
    public void onClickGroupConseguirPuntos(View view) {
        changeVisibility(groupConseguirPuntos);
    }

    @OnClick(2131362269)
    public void onClickGroupCanjearPuntos(View view) {
        changeVisibility(groupCanjearPuntos);
    }

    @OnClick(2131362285)
    public void onClickGroupMiCuenta(View view) {
        changeVisibility(groupMiCuenta);
    }

    /**
     * Toggles one group with accordion behavior. Example: with groupCanjearPuntos GONE and
     * groupMiCuenta VISIBLE, closeAllSections hides both groups and resets all three arrows, then
     * groupCanjearPuntos becomes VISIBLE and its arrow turns open. Clicking groupCanjearPuntos
     * again takes the VISIBLE branch and leaves every group closed.
     */
    public void changeVisibility(View view) {
        int visibility = view.getVisibility();

        switch (visibility) {
            case View.VISIBLE:
                // Si se hace click en alguno abierto se oculta.
                closeAllSections();
                view.setVisibility(View.GONE);
                break;
            case View.GONE:
                // Si se hace click en alguno cerrado se cierran todos y se abre el seleccionado.

                closeAllSections();

                view.setVisibility(View.VISIBLE);

                // Only the three known groups get an arrow update; any other view passed in is
                // shown with no image change.
                if(view.equals(groupCanjearPuntos)) {
                    openPicCanjearPuntos.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_menu_open));
                } else if(view.equals(groupConseguirPuntos)) {
                    openPicConseguirPuntos.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_menu_open));
                } else if(view.equals(groupMiCuenta)) {
                    openPicMiCuenta.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_menu_open));
                }
                break;
            // INVISIBLE lands here and becomes GONE without touching the arrows or the other
            // groups.
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses mContext, so calling it before onAttach fails.
     */
    private void closeAllSections() {
        openPicMiCuenta.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_menu_closed));
        openPicCanjearPuntos.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_menu_closed));
        openPicConseguirPuntos.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_menu_closed));

        groupMiCuenta.setVisibility(View.GONE);
        groupCanjearPuntos.setVisibility(View.GONE);
        groupConseguirPuntos.setVisibility(View.GONE);
    }

    @OnClick({R.id.nav_home})
    public void onClickHome(View view) {
        // Each handler from here on forwards one fixed code and ignores the clicked view.
        mCallbacks.onClickOptionMenu(NAV_HOME);
    }

    @OnClick(2131362275)
    public void onClickConseguirPuntos(View view) {
        mCallbacks.onClickOptionMenu(NAV_CONSEGUIR_PUNTOS_SECTION);
    }

    @OnClick(2131362276)
    public void onClickConseguirPuntosHome(View view) {
        mCallbacks.onClickOptionMenu(NAV_CONSEGUIR_PUNTOS_HOME);
    }

    /**
     * Bound to two views, which both send the same code.
     */
    @OnClick({R.id.nav_travelclupshop_conseguir, R.id.nav_travelclupshop_acceso})
    public void onClickTravelClubShopConseguir(View view) {
        mCallbacks.onClickOptionMenu(NAV_TRAVELCLUBSHOP);
    }

    @OnClick(R.id.nav_establecimientos_asociados)
    public void onClickEstablecimientosAsociados(View view) {
        mCallbacks.onClickOptionMenu(NAV_ESTABLECIMIENTOS_ASOCIADOS);
    }

    @OnClick(R.id.nav_viajes_y_ocio_online)
    public void onClickViajesYOcioOnline(View view) {
        mCallbacks.onClickOptionMenu(NAV_VIAJES_Y_OCIO_ONLINE);
    }

    @OnClick(R.id.nav_compras_online)
    public void onClickComprasOnline(View view) {
        mCallbacks.onClickOptionMenu(NAV_COMPRAS_ONLINE);
    }

    @OnClick(R.id.nav_contratacion_de_servicios)
    public void onClickContratacionDeServicios(View view) {
        mCallbacks.onClickOptionMenu(NAV_CONTRATACION_DE_SERVICIOS);
    }

    @OnClick(R.id.nav_juegos_y_sorteos)
    public void onClickJuegosYSorteos(View view) {
        mCallbacks.onClickOptionMenu(NAV_JUEGOS_Y_SORTEOS);
    }

    @OnClick(R.id.nav_promociones_para_ti_conseguir)
    public void onClickPromocionesParaTiConseguir(View view) {
        mCallbacks.onClickOptionMenu(NAV_PROMOCIONES_PARA_TI_CONSEGUIR);
    }

    @OnClick(2131362269)
    public void onClickCanjearPuntos(View view) {
        mCallbacks.onClickOptionMenu(NAV_CANJEAR_PUNTOS);
    }

    @OnClick(2131362270)
    public void onClickCanjearPuntosHome(View view) {
        mCallbacks.onClickOptionMenu(NAV_CANJEAR_PUNTOS_HOME);
    }

    @OnClick(R.id.nav_regalos)
    public void onClickRegalos(View view) {
        mCallbacks.onClickOptionMenu(NAV_REGALOS);
    }

    @OnClick(R.id.nav_viajes)
    public void onClickViajes(View view) {
        mCallbacks.onClickOptionMenu(NAV_VIAJES);
    }

    @OnClick(R.id.nav_jugando_y_ganando)
    public void onClickJugandoYGanando(View view) {
        mCallbacks.onClickOptionMenu(NAV_JUGANDO_Y_GANANDO);
    }

    @OnClick(R.id.nav_donaciones)
    public void onClickDonaciones(View view) {
        mCallbacks.onClickOptionMenu(NAV_DONACIONES);
    }

    @OnClick(R.id.nav_promociones_para_ti_canjear)
    public void onClickPromocionesParaTiCanjear(View view) {
        mCallbacks.onClickOptionMenu(NAV_PROMOCIONES_PARA_TI_CANJEAR);
    }

    @OnClick(2131362273)
    public void onClickCentroDeAyuda(View view) {
        mCallbacks.onClickOptionMenu(NAV_CENTRO_DE_AYUDA);
    }

    @OnClick(2131362285)
    public void onClickMiCuenta(View view) {
        mCallbacks.onClickOptionMenu(NAV_MI_CUENTA);
    }

    @OnClick(2131362286)
    public void onClickMiCuentaHome(View view) {
        mCallbacks.onClickOptionMenu(NAV_MI_CUENTA_HOME);
    }

    @OnClick(R.id.nav_mis_datos)
    public void onClickMisDatos(View view) {
        mCallbacks.onClickOptionMenu(NAV_MIS_DATOS);
    }

    @OnClick(R.id.nav_mis_canjes_de_puntos)
    public void onClickMisCanjesDePuntos(View view) {
        mCallbacks.onClickOptionMenu(NAV_MIS_CANJES_DE_PUNTOS);
    }

    @OnClick(R.id.nav_mi_actividad_y_puntos)
    public void onClickMiActividadYPuntos(View view) {
        mCallbacks.onClickOptionMenu(NAV_MI_ACTIVIDAD_Y_PUNTOS);
    }

    @OnClick(R.id.nav_mis_tarjetas)
    public void onClickMisTarjetas(View view) {
        mCallbacks.onClickOptionMenu(NAV_MIS_TARJETAS);
    }

    @OnClick(2131362290)
    public void onClickMisVentajas(View view) {
        mCallbacks.onClickOptionMenu(NAV_MIS_VENTAJAS);
    }

    @OnClick(2131362296)
    public void onClickTarjetaVirtual(View view) {
        mCallbacks.onClickOptionMenu(NAV_TARJETA_VIRTUAL);
    }

    @OnClick(R.id.nav_catalogo_viajes_mas)
    public void onClickCatalogoViajesMas(View view) {
        mCallbacks.onClickOptionMenu(NAV_CATALAGO_VIAJES_MAS);
    }

    /**
     * Sends NAV_PUNTO_DE_PARTIDA, a code not named after this handler.
     */
    @OnClick(2131362268)
    public void onClickBlog(View view) {
        mCallbacks.onClickOptionMenu(NAV_PUNTO_DE_PARTIDA);
    }

    @OnClick(2131362267)
    public void onClickAjustes(View view) {
        mCallbacks.onClickOptionMenu(NAV_AJUSTES);
    }

    @OnClick(2131362294)
    public void onClickRedes(View view) {
        mCallbacks.onClickOptionMenu(NAV_REDES);
    }

    @OnClick(R.id.nav_test)
    public void onClickTest(View view){
        mCallbacks.onClickOptionMenu(NAV_TEST);
    }

    /**
     * Sends the same code as onClickMisVentajas.
     */
    @OnClick(2131362300)
    public void onClickVentajasSorteos(View view) {
        mCallbacks.onClickOptionMenu(NAV_MIS_VENTAJAS);
    }

    @OnClick(R.id.nav_catalogo_virtual)
    public void onClickCatalogoVirtual(View view) {
        mCallbacks.onClickOptionMenu(NAV_CATALOGO_VIRTUAL);
    }

    @OnClick(R.id.nav_queremos_conocerte)
    public void onClickQueremosConocerte(View view) {
        mCallbacks.onClickOptionMenu(NAV_QUEREMOS_CONOCERTE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields are assigned inside the try. mContext is already set when the cast fails,
        // and the rethrown exception carries a clearer message.
        try {
            mContext = context;
            mCallbacks = (OnClickOptionMenuListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnClickOptionMenuListener.");
        }
    }

    // ------------------------------------------------------------
    // Auxiliar methods
    // ------------------------------------------------------------

    private void unselectItem(View view) {
        // Skipped when no activity is attached, since the color lookup needs a context.
        if (getActivity() != null) {
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        }
    }

    /**
     * Gives the item a light grey background, the selected counterpart of the transparent
     * background set by unselectItem.
     */
    private void selectItem(View view) {
        if (getActivity() != null) {
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_too_light));
        }
    }

    /**
     * Unhides the home entry.
     */
    public void setupFromSlideMenu() {
        navHome.setVisibility(View.VISIBLE);
    }

    /**
     * Must be implemented by the host context, because onAttach casts the context to it.
     */
    public interface OnClickOptionMenuListener {
        void onClickOptionMenu(int opt);
    }

}
