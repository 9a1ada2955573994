/*
 * Sends app analytics to the Google Tag Manager data layer through one shared TagManager held by a
 * lazily created singleton. initializeInstance must run before initializeContainerID, and before
 * any push method that gets past the ANALYTICS_ENABLED check, because each of them reaches the
 * TagManager through getInstance, which throws until then. The public push methods choose fixed
 * screen, page-category, section and event strings. They hand these to a few private builders,
 * which merge them with the user fields from getMap and push them as openScreen, cta, registro or
 * ecommerce promotion entries. The user fields come from the static mUserBeanAnalytics cache,
 * which the open-screen and impression paths refresh from AppPreferences and getMap otherwise
 * loads lazily.
 */
package es.brararex.base.gtm;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.common.base.Strings;

import es.brararex.home.model.Analytics;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.beans.CarrouselDataBean;
import es.brararex.travelclub.beans.UserBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GTMBrararex {
    /**
     * Tag for every Log call here, and the prefix of the IllegalStateException message thrown by
     * getInstance.
     */
    private static final String LOGTAG = "GTMBrararex";

    /**
     * Global switch read on each push call. When it is false, the builders only log and touch
     * neither the TagManager nor AppPreferences, so it can be flipped at runtime.
     */
    public static boolean ANALYTICS_ENABLED = true;

    // ======================================================================
    // SCREEN NAMES
    // ======================================================================
    public static final String SCREEN_NAME_HOME = "home";
    /**
     * Screen-name values sent under the screenName key of each data-layer map.
     */
    public static final String SCREEN_NAME_INICIAR_HUELLA = "iniciar sesion huella dactilar";
    public static final String SCREEN_NAME_MENU_LATERAL = "menu lateral";
    public static final String SCREEN_NAME_AJUSTES = "ajustes";
    public static final String SCREEN_NAME_ENTRAR_WIDGET = "entrar android app desde widget";
    public static final String SCREEN_NAME_REFRESH_WIDGET = "refresh android widget";
    public static final String SCREEN_NAME_WIDGET_SHOPS = "compras online";
    public static final String SCREEN_NAME_LOGIN = "iniciar sesion";
    public static final String SCREEN_NAME_MENU_INICIAL = "menu inicial";

    /**
     * Indexed by pushTutorial with the page id, so valid ids are 0 to 3; any other id throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static final String[] SCREEN_NAMES_TUTORIAL = new String[]{
            "tutorial 1-consigue puntos",
            "tutorial 2-canjear puntos",
            "tutorial 3-solicitar tarjeta",
            "tutorial 4-comienza"
    };

    // ======================================================================
    // PAGE NAMES
    // ======================================================================
    public static final String PAGE_CATEGORY_HOME = "home";
    /**
     * Page-category values. getMap passes them through getPageCategory, which leaves all of these
     * unchanged because none of them is one of the three login strings.
     */
    public static final String PAGE_CATEGORY_PRINCIPAL = "principal";
    public static final String PAGE_CATEGORY_INICIO_SESION = "inicio sesion";
    public static final String PAGE_CATEGORY_REGISTRO = "registro";
    public static final String PAGE_CATEGORY_TUTORIAL = "tutorial";
    public static final String PAGE_CATEGORY_INICIAR_SESION = "iniciar sesion";
    public static final String PAGE_CATEGORY_SOCIAL = "sigue a travel club";
    public static final String PAGE_CATEGORY_LATERAL = "menu lateral";
    public static final String PAGE_CATEGORY_TARJETA_VIRTUAL = "tarjeta virtual";
    public static final String PAGE_CATEGORY_AJUSTES = "ajustes";
    public static final String PAGE_CATEGORY_WIDGET = "android widget";
    public static final String PAGE_CATEGORY_WIDGET_SHOPS = "compras online";
    public static final String PAGE_CATEGORY_MENU_INICIAL = "menu inicial";

    /**
     * Event categories go into eventCategory of cta and registro events. Several share their text
     * with page categories; for example, both widget constants are "android widget".
     */
    public static final String EVENT_CATEGORY_HOME = "home";
    public static final String EVENT_CATEGORY_INICIO_SESION = "inicio sesion";
    public static final String EVENT_CATEGORY_REGISTRO = "registro";
    public static final String EVENT_CATEGORY_INICIAR_SESION = "iniciar sesion";
    public static final String EVENT_CATEGORY_SOCIAL = "sigue a travel club";
    public static final String EVENT_CATEGORY_LATERAL = "menu lateral";
    public static final String EVENT_CATEGORY_AJUSTES = "ajustes";
    public static final String EVENT_CATEGORY_WIDGET = "android widget";
    public static final String EVENT_CATEGORY_WIDGET_SHOPS = "compras online";
    public static final String EVENT_CATEGORY_WIDGET_TEST = "brararex widget test";


    /**
     * Event actions. pushRegister sends EVENT_ACTION_HOME as the action for every registration
     * type.
     */
    public static final String EVENT_ACTION_HOME = "home";

    public static final String EVENT_ACTION_ENTER = "entrar android app desde widget";
    public static final String EVENT_ACTION_REFRESH = "refresh android widget";
    public static final String EVENT_ACTION_TUTORIAL = "tutorial";
    public static final String EVENT_ACTION_INICIAR_HUELLA = "iniciar sesion huella dactilar";
    public static final String EVENT_ACTION_SHARE = "compartir";
    public static final String EVENT_ACTION_VALORAR = "valorar app en markets";
    public static final String EVENT_ACTION_SOCIAL = "sigue a travel club";
    public static final String EVENT_ACTION_CLICK_WIDGET = "shop click";
    public static final String EVENT_ACTION_CLICK_WIDGET_TEST = "brararex widget test click";
    public static final String EVENT_ACTION_VIEW_WIDGET_TEST = "brararex widget test impression";
    public static final String EVENT_ACTION_VIEW_WIDGET = "shop impression";

    public static final String EVENT_LABEL_CLICK = "click";
    public static final String EVENT_LABEL_POPUP = "popup";
    public static final String EVENT_LABEL_AYUDA = "ayuda";
    public static final String EVENT_LABEL_OTROS = "otros";
    public static final String EVENT_LABEL_NO_DATOS = "no_datos";

    /**
     * Indexed by pushLogin with the login type. Indexes 0, 1 and 2 give the three strings that
     * getSeccion and getPageCategory recognise as login sub-pages, and pushRegister repeats the
     * same mapping in its switch.
     */
    protected static final String[] PAGE_CATEGORY_LOGIN = {
            "no. tarjeta",
            "email",
            "documento"
    };

    /**
     * Section values sent under seccion. SECTION_NO_DATOS is also the fallback from getSeccion and
     * the fixed value from getTipoTarjeta.
     */
    public static final String SECTION_NO_DATOS = "no_datos";
    public static final String SECTION_HUELLA_DACTILAR = "huella dactilar";
    public static final String SECTION_SHOPS_WIDGET = "shops widget";
    public static final String SECTION_WIDGET = "android widget";

    // ======================================================================
    // SINGLETON
    // ======================================================================
    private static GTMBrararex sInstance;
    /**
     * Final and set once per object; the instance held in sInstance always gets it from the
     * Context constructor.
     */
    protected final TagManager mTagMan;

    protected GTMBrararex() {
        // Leaves the TagManager null. initializeInstance only uses the Context constructor, so an
        // object built this way is never the shared instance.
        mTagMan = null;
    }

    protected GTMBrararex(Context context) {
        // TagManager.getInstance returns the library's process-wide manager for this context.
        mTagMan = TagManager.getInstance(context);
    }

    public synchronized static void initializeInstance(Context context) {
        // Only the first call creates the instance; later calls return without effect, even when
        // given a different Context. Being synchronized on the class, like getInstance, keeps two
        // threads from both creating one.
        if (sInstance == null) {
            sInstance = new GTMBrararex(context);
        }
    }

    public synchronized static GTMBrararex getInstance() {
        // Fails fast instead of returning null, so a push made before initializeInstance shows up
        // as this exception with its message.
        if (sInstance == null) {
            throw new IllegalStateException(LOGTAG + " is not initialized, call initializeInstance(<Context>) method first.");
        }

        return sInstance;
    }

    private static TagManager getTagMan() {
      // Every data-layer access goes through here, so each one inherits the initialization check
      // of getInstance.
      return getInstance().mTagMan;
    }

    // ======================================================================
    // Google Tag Manager initialization
    // ======================================================================
    public static void initializeContainerID() {
        // The flag is only logged, not checked, so the container loads even with analytics
        // disabled. loadContainerPreferNonDefault falls back to the bundled raw default container.
        // The 2-second timeout bounds the wait; after it, onResult gets a holder whose status is
        // not successful.
        Log.d(LOGTAG, "----> Analytics: " + ANALYTICS_ENABLED);

        final PendingResult<ContainerHolder> pending = getTagMan().loadContainerPreferNonDefault(
                "GTM-XXXXXXX",
                es.teldanor.travel.R.raw.gtm_default_container);
        // Waits at most 2 seconds for the container result.
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                // The holder is stored before the status check, so it is kept even when loading
                // failed.
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                final Container container = containerHolder.getContainer();
                Status status = containerHolder.getStatus();

                if (status.isSuccess()) {
                    // On success the holder is stored again and registerCallbacksForContainer runs
                    // on the loaded container at once. The listener then does the same for each
                    // container that becomes available later.
                    ContainerHolderSingleton.setContainerHolder(containerHolder);
                    // Set up the container ContainerLoadedCallback
                    ContainerLoadedCallback.registerCallbacksForContainer(container);
                    containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());
                } else {
                    // A failed or timed-out load only logs; the holder stays stored and later
                    // pushes still go to the data layer.
                    Log.e(LOGTAG, "----> failure loading container onResult");
                }
            }
        }, 2, TimeUnit.SECONDS);
    }

    // ======================================================================
    // ContainerLoadedCallback
    // ======================================================================
    private static class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {
        /**
         * Runs when the holder reports a newly available container, and hands that container to
         * registerCallbacksForContainer, which only writes a debug log.
         */
        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
            Log.d(LOGTAG, "----> Container Available!");

            Container container = containerHolder.getContainer();
            registerCallbacksForContainer(container);
        }

        public static void registerCallbacksForContainer(Container container) {
            Log.d(LOGTAG, "----> Logging a Callback!");
        }
    }

    // ======================================================================
    // OPEN SCREEN
    // ======================================================================
    private static void pushAnaliticsOpenScreenEvent(String screenName, String page, String seccion) {
        // ---> openscreen
        if (ANALYTICS_ENABLED) {
            // Re-reads the analytics user bean on every open-screen push, so idUsuario and
            // tipoCliente follow the current login state rather than an older cached bean.
            Log.d(LOGTAG, "----> Analytics: pushAnaliticsOpenScreenEvent " + screenName + " " + page);
            mUserBeanAnalytics = AppPreferences.getInstance().getUserBeanAnalytics();
            DataLayer dataLayer = getTagMan().getDataLayer();
            Map<String, Object> map = getMap(screenName, page, seccion);
            // pushEvent sends the map under the openScreen event name; the debug lines after it
            // read four of the sent values back.
            dataLayer.pushEvent("openScreen", map);
            Log.d(LOGTAG, "----> map ------------------------------------------------------");
            Log.d(LOGTAG, "----> map ---> screenName: " + map.get("screenName"));
            Log.d(LOGTAG, "----> map ---> idUsuario: " + map.get("idUsuario"));
            Log.d(LOGTAG, "----> map ---> tipoUsuario: " + map.get("tipoUsuario"));
            Log.d(LOGTAG, "----> map ---> tipoCliente: " + map.get("tipoCliente"));
            Log.d(LOGTAG, "----> map ------------------------------------------------------");
        } else {
            Log.d(LOGTAG, "----> Analytics desactivado.");
        }
    }

    /**
     * Builds the ten shared fields of every screen, cta and registro push. A null seccion is
     * derived from the raw pageCategory before getPageCategory rewrites it, so the order matters.
     * For example, pushLogin(1) passes "email", which gives seccion "email" and pageCategory
     * "iniciar sesion", while "ajustes" gives seccion "no_datos" and pageCategory "ajustes". A
     * non-null seccion, even an empty string, is sent unchanged.
     */
    private static Map<String, Object> getMap(String screenName, String pageCategory, String seccion) {
        if (seccion == null)
            seccion = getSeccion(pageCategory);

        // Loads the user bean only if no caller has cached one yet, so cta and registro pushes
        // reuse whatever an earlier open-screen or impression push stored.
        if (mUserBeanAnalytics == null) {
            mUserBeanAnalytics = AppPreferences.getInstance().getUserBeanAnalytics();
        }

        // mapOf takes alternating keys and values, so each key must stay directly before its
        // value.
        return DataLayer.mapOf(
                "screenName", screenName,
                "idUsuario", getIdUsuario(),
                "tipoUsuario", getTipoUsuario(),
                "tipoCliente", getTipoCliente(),
                "nombreSitioWeb", getNombreSitioWeb(),
                "tipoAcceso", getTipoAcceso(),
                "pageCategory", getPageCategory(pageCategory),
                "seccion", seccion,
                "tipoTarjeta", getTipoTarjeta()
        );
    }

    /**
     * Sends one promoView with every carousel item that has analytics data, then an openScreen for
     * the home screen, then clears ecommerce. listCarrousel must not be null. An empty list, or
     * one with no analytics data, still sends an empty promotions list and the home open-screen.
     */
    private static void pushAnaliticsPromotionsImpresionsOLD(List<CarrouselDataBean> listCarrousel) {
        // Promotion views

        if (ANALYTICS_ENABLED) {
            Log.d(LOGTAG, "----> Analytics: pushAnaliticsPromotionsImpresions");
            DataLayer dataLayer = getTagMan().getDataLayer();
            List<Object> promotions = new ArrayList<Object>();

            for (CarrouselDataBean carrouselDataBean : listCarrousel) {
                // Items without analytics data are skipped; each entry's position comes from its
                // own analytics object, not from its index in the list.
                if (carrouselDataBean.getAnalytics() != null)
                    promotions.add(
                            DataLayer.mapOf("id", carrouselDataBean.getAnalytics().getId(),
                                    "name", carrouselDataBean.getAnalytics().getName(),
                                    "creative", carrouselDataBean.getAnalytics().getCreative(),
                                    "position", carrouselDataBean.getAnalytics().getPosition())
                    );
            }
            // The promotion data is pushed first so it is already in the data layer when the
            // following openScreen event fires.
            dataLayer.push("ecommerce", DataLayer.mapOf(
                    "promoView", DataLayer.mapOf(
                            "promotions", promotions)));
            // ---> openscreen
            mUserBeanAnalytics = AppPreferences.getInstance().getUserBeanAnalytics();
            // Same fields as getMap, written out for the home page: getSeccion(null) always yields
            // "no_datos", and getPageCategory leaves "home" unchanged.
            dataLayer.push(DataLayer.mapOf("event", "openScreen",
                    "screenName", "home",
                    "idUsuario", getIdUsuario(),
                    "tipoUsuario", getTipoUsuario(),
                    "tipoCliente", getTipoCliente(),
                    "nombreSitioWeb", getNombreSitioWeb(),
                    "tipoAcceso", getTipoAcceso(),
                    "pageCategory", getPageCategory(PAGE_CATEGORY_HOME),
                    "seccion", getSeccion(null),
                    "tipoTarjeta", getTipoTarjeta()));
            // Un key de “ecommerce” que tenga como valor null.
            dataLayer.push(DataLayer.mapOf("ecommerce", null));
        } else {
            Log.d(LOGTAG, "----> Analytics desactivado.");
        }
    }

    private static void pushCTAAdvanced(String category, String action, String label, String screenName, String pageCategory, String seccion) {
        // ---> CALL TO ACTION EVENT
        // Envía un evento al data server con información de categoría, acción y etiqueta personalizadas.

        if (ANALYTICS_ENABLED) {
            // Sends a cta event. The category, action and label go in first, then putAll adds the
            // getMap fields; the two key sets do not overlap, so nothing is overwritten.
            Log.d(LOGTAG, "----> Analytics: eventCategory -> " + category + " eventAction -> " + action);
            DataLayer dataLayer = getTagMan().getDataLayer();
            Map<String, Object> map = DataLayer.mapOf("eventCategory", category, "eventAction", action, "eventLabel", label);
            // getMap here reuses the cached user bean and does not re-read it from AppPreferences.
            map.putAll(getMap(screenName, pageCategory, seccion));
            dataLayer.pushEvent("cta", map);
        } else {
            Log.d(LOGTAG, "----> Analytics desactivado.");
        }
    }

    private static void pushAnaliticsRegistro(String category, String action, String label, String screenName, String pageCategory, String seccion) {
        // Same as pushCTAAdvanced, but pushed under the event name registro instead of cta.
        if (ANALYTICS_ENABLED) {
            Log.d(LOGTAG, "----> Analytics: eventCategory -> " + category + " " + action + " eventAction -> " + label);
            DataLayer dataLayer = getTagMan().getDataLayer();
            Map<String, Object> map = DataLayer.mapOf("eventCategory", category, "eventAction", action, "eventLabel", label);
            map.putAll(getMap(screenName, pageCategory, seccion));
            dataLayer.pushEvent("registro", map);
        } else {
            Log.d(LOGTAG, "----> Analytics desactivado.");
        }
    }

    // ======================================================================
    // Enhanced Ecommerce
    // ======================================================================
    public static void pushAnaliticsPromoImpression(Analytics analytics) {
        // Promotion views

        if (ANALYTICS_ENABLED && analytics != null) {
            // Single-promotion version of the carousel push: a promoView with one entry, a home
            // openScreen event, then the ecommerce reset. A null analytics falls into the else
            // branch and logs the disabled message even with analytics on.
            Log.d(LOGTAG, "----> Analytics: pushAnaliticsBanner");
            DataLayer dataLayer = getTagMan().getDataLayer();
            List<Object> promotions = new ArrayList<Object>();

            promotions.add(
                    DataLayer.mapOf("id", analytics.getId(),
                            "name", analytics.getName(),
                            "creative", analytics.getCreative(),
                            "position", analytics.getPosition())
            );
            dataLayer.push("ecommerce", DataLayer.mapOf(
                    "promoView", DataLayer.mapOf(
                            "promotions", promotions)));
            // ---> openscreen
            mUserBeanAnalytics = AppPreferences.getInstance().getUserBeanAnalytics();
            dataLayer.push(DataLayer.mapOf("event", "openScreen",
                    "screenName", "home",
                    "idUsuario", getIdUsuario(),
                    "tipoUsuario", getTipoUsuario(),
                    "tipoCliente", getTipoCliente(),
                    "nombreSitioWeb", getNombreSitioWeb(),
                    "tipoAcceso", getTipoAcceso(),
                    "pageCategory", getPageCategory(PAGE_CATEGORY_HOME),
                    "seccion", getSeccion(null),
                    "tipoTarjeta", getTipoTarjeta()));
            // Un key de “ecommerce” que tenga como valor null.
            dataLayer.push(DataLayer.mapOf("ecommerce", null));
        } else {
            Log.d(LOGTAG, "----> Analytics desactivado.");
        }
    }

    public static void pushAnaliticsPromoClickEvent(Analytics analytics) {
        Log.d(LOGTAG, "----> pushPromotionClick");

        if (ANALYTICS_ENABLED && analytics != null) {
            Log.d(LOGTAG, "----> Analytics: pushAnaliticsPromotionClickEvent ");
            // The click goes out in one push: promoClick nested under ecommerce, sent as the
            // promotionClick event, after which ecommerce is cleared so the click is not merged
            // into later events.
            DataLayer dataLayer = getTagMan().getDataLayer();

            dataLayer.pushEvent("promotionClick", DataLayer.mapOf(
                    "ecommerce", DataLayer.mapOf(
                            "promoClick", DataLayer.mapOf(
                                    "promotions", DataLayer.listOf(
                                            DataLayer.mapOf("id", analytics.getId(),
                                                    "name", analytics.getName(),
                                                    "creative", analytics.getCreative(),
                                                    "position", analytics.getPosition()))))));
            // Un key de “ecommerce” que tenga como valor null.
            dataLayer.push(DataLayer.mapOf("ecommerce", null));
            // Only for logcat: these keys carry a leading newline to split the output into lines,
            // while the pushed map above uses the plain keys.
            Log.d(LOGTAG, "----> Analytics: pushAnaliticsPromotionClickEvent:\n " + DataLayer.mapOf(
                    "ecommerce", DataLayer.mapOf(
                            "promoClick", DataLayer.mapOf(
                                    "promotions", DataLayer.listOf(
                                            DataLayer.mapOf("\nid", analytics.getId(),
                                                    "\nname", analytics.getName(),
                                                    "\ncreative", analytics.getCreative(),
                                                    "\nposition", analytics.getPosition()))))));
        } else {
            Log.d(LOGTAG, "----> Analytics desactivado.");
        }
    }

    public static void pushAnaliticsPromoShopsEvent(Analytics analytics) {
        Log.d(LOGTAG, "----> pushPromotionView");

        if (ANALYTICS_ENABLED && analytics != null) {
            Log.d(LOGTAG, "----> Analytics: pushAnaliticsPromotionShopsEvent ");
            // Sends the promotion as its own promotionView event, unlike
            // pushAnaliticsPromoImpression, which pushes promoView without an event and follows it
            // with a home openScreen.
            DataLayer dataLayer = getTagMan().getDataLayer();
            dataLayer.pushEvent("promotionView", DataLayer.mapOf(
                    "ecommerce", DataLayer.mapOf(
                            "promoView", DataLayer.mapOf(
                                    "promotions", DataLayer.listOf(
                                            DataLayer.mapOf("id", analytics.getId(),
                                                    "name", analytics.getName(),
                                                    "creative", analytics.getCreative(),
                                                    "position", analytics.getPosition()))))));
            // Un key de “ecommerce” que tenga como valor null.
            dataLayer.push(DataLayer.mapOf("ecommerce", null));
            // Logging only; its key names differ from the pushed ones and do not change what is
            // sent.
            Log.d(LOGTAG, "----> Analytics: pushAnaliticsPromotionShopsEvent:\n " + DataLayer.mapOf(
                    "ecommerce", DataLayer.mapOf(
                            "promoView", DataLayer.mapOf(
                                    "promotions", DataLayer.listOf(
                                            DataLayer.mapOf("\nid_promo", analytics.getId(),
                                                    "\nname_promo", analytics.getName(),
                                                    "\ncreative", analytics.getCreative(),
                                                    "\nposition", analytics.getPosition()))))));
        } else {
            Log.d(LOGTAG, "----> Analytics desactivado.");
        }
    }

    // ======================================================================
    // EVENTS: (page, CTA, registro)
    // ======================================================================

    public static void pushWidgetConfig() {
        // The event category here is a page-category constant whose text equals
        // EVENT_CATEGORY_WIDGET_SHOPS.
        pushCTAAdvanced(PAGE_CATEGORY_WIDGET_SHOPS, EVENT_ACTION_SHARE, EVENT_LABEL_OTROS,
                SCREEN_NAME_WIDGET_SHOPS, PAGE_CATEGORY_WIDGET_SHOPS, SECTION_NO_DATOS);
    }

    public static void pushShare() {
        // pushShare and pushRate differ only in the action; both use the settings screen and the
        // fixed no_datos section.
        pushCTAAdvanced(PAGE_CATEGORY_AJUSTES, EVENT_ACTION_SHARE, EVENT_LABEL_OTROS,
                SCREEN_NAME_AJUSTES, PAGE_CATEGORY_AJUSTES, SECTION_NO_DATOS);
    }

    public static void pushRate() {
        pushCTAAdvanced(PAGE_CATEGORY_AJUSTES, EVENT_ACTION_VALORAR, EVENT_LABEL_OTROS,
                SCREEN_NAME_AJUSTES, PAGE_CATEGORY_AJUSTES, SECTION_NO_DATOS);
    }

    public static void pushLogin(int loginType) {
        // loginType must be 0 to 2, and it indexes PAGE_CATEGORY_LOGIN before the analytics check,
        // so any other value throws even when analytics is off. The null seccion lets getMap
        // derive it: loginType 2 gives seccion "documento" and pageCategory "iniciar sesion".
        String pageCategory = PAGE_CATEGORY_LOGIN[loginType];
        pushAnaliticsOpenScreenEvent(SCREEN_NAME_LOGIN, pageCategory, null);
    }

    public static void pushRegister(int loginType) {
        // Any loginType other than 0 to 2 keeps this empty label. The label is also passed as
        // seccion, and since it is not null, getMap sends the empty string as seccion instead of
        // "no_datos". For example, loginType 1 sends label "email", seccion "email" and
        // pageCategory "registro".
        String label = "";
        Log.d(LOGTAG, "----> pushRegister loginType: " + loginType);

        switch (loginType) {
            case 0:
                label = "no. tarjeta";
                break;
            case 1:
                label = "email";
                break;
            case 2:
                label = "documento";
                break;
        }
        pushAnaliticsRegistro(EVENT_CATEGORY_REGISTRO, EVENT_ACTION_HOME, label,
                SCREEN_NAME_LOGIN, PAGE_CATEGORY_REGISTRO, label);
    }

    public static void pushHome(List<CarrouselDataBean> listCarrousel) {
        // Delegates to the carousel impression push, which also records the home open-screen.
        pushAnaliticsPromotionsImpresionsOLD(listCarrousel);
    }

    public static void pushMenuLateral() {
        // Sends an openScreen with the initial-menu screen and page category; getMap turns the
        // null seccion into no_datos.
        pushAnaliticsOpenScreenEvent(SCREEN_NAME_MENU_INICIAL, PAGE_CATEGORY_MENU_INICIAL, null);
    }

    public static void pushTutorial(int pageId) {
        // pageId must be 0 to 3 (see SCREEN_NAMES_TUTORIAL); the page category stays "tutorial"
        // for every page.
        String pageName = SCREEN_NAMES_TUTORIAL[pageId];
        pushAnaliticsOpenScreenEvent(pageName, PAGE_CATEGORY_TUTORIAL, null);
    }

    public static void pushTarjetaVirtual() {
        // Uses the initial-menu screen name together with the virtual-card page category.
        pushAnaliticsOpenScreenEvent(SCREEN_NAME_MENU_INICIAL, PAGE_CATEGORY_TARJETA_VIRTUAL, null);
    }

    public static void pushAjustes() {
        pushAnaliticsOpenScreenEvent(SCREEN_NAME_AJUSTES, PAGE_CATEGORY_AJUSTES, null);
    }

    // WIDGET ---------------------------------------------------------------------------------------

    public static void pushWidgetEntrar() {
        Log.d(LOGTAG, "----> pushWidgetEntrar");
        // pushWidgetEntrar and pushWidgetRefresh differ only in action and screen name; both send
        // the no_datos label and the widget section.
        pushCTAAdvanced(EVENT_CATEGORY_WIDGET, EVENT_ACTION_ENTER, EVENT_LABEL_NO_DATOS,
                SCREEN_NAME_ENTRAR_WIDGET, PAGE_CATEGORY_WIDGET, SECTION_WIDGET);
    }

    public static void pushWidgetRefresh() {
        Log.d(LOGTAG, "----> pushWidgetRefresh");
        pushCTAAdvanced(EVENT_CATEGORY_WIDGET, EVENT_ACTION_REFRESH, EVENT_LABEL_NO_DATOS,
                SCREEN_NAME_REFRESH_WIDGET, PAGE_CATEGORY_WIDGET, SECTION_WIDGET);
    }

    public static void pushWidgetShopView(String shopId) {
        Log.d(LOGTAG, "----> pushWidgetShopView " + shopId);
        // The shop id becomes the event label, so the label is the only field that tells shops
        // apart in these events.
        pushCTAAdvanced(EVENT_CATEGORY_WIDGET, EVENT_ACTION_VIEW_WIDGET, shopId,
                SCREEN_NAME_WIDGET_SHOPS, PAGE_CATEGORY_WIDGET_SHOPS, SECTION_SHOPS_WIDGET);
    }

    public static void pushWidgetShopClick(String shopId) {
        Log.d(LOGTAG, "----> pushWidgetShopView " + shopId);
        // Same as the shop view push, but with the click action.
        pushCTAAdvanced(EVENT_CATEGORY_WIDGET, EVENT_ACTION_CLICK_WIDGET, shopId,
                SCREEN_NAME_WIDGET_SHOPS, PAGE_CATEGORY_WIDGET_SHOPS, SECTION_SHOPS_WIDGET);
    }

    // WIDGET ---------------------------------------------------------------------------------------
    public static void pushSocialLateral() {
        // The section argument is EVENT_LABEL_NO_DATOS, whose text is the same "no_datos" as
        // SECTION_NO_DATOS.
        pushCTAAdvanced(EVENT_CATEGORY_SOCIAL, EVENT_ACTION_SOCIAL, EVENT_LABEL_NO_DATOS,
                SCREEN_NAME_MENU_LATERAL, PAGE_CATEGORY_SOCIAL, EVENT_LABEL_NO_DATOS);
    }

    // ---------------------------------------------------------------------------------------------
    // HUELLA
    // ---------------------------------------------------------------------------------------------

    public static void pushOpenHuella() {
        Log.d(LOGTAG, "----> pushOpenHuella");
        // Passes SECTION_HUELLA_DACTILAR explicitly, so getSeccion is skipped for this screen.
        pushAnaliticsOpenScreenEvent(SCREEN_NAME_INICIAR_HUELLA, PAGE_CATEGORY_INICIO_SESION, SECTION_HUELLA_DACTILAR);
    }

    public static void pushUsoHuella() {
        Log.d(LOGTAG, "----> pushUsoHuella");
        // Shares screen name, page category and section with pushOpenHuella and differs in being a
        // cta event.
        pushCTAAdvanced(EVENT_CATEGORY_INICIO_SESION, EVENT_ACTION_INICIAR_HUELLA, EVENT_LABEL_NO_DATOS,
                SCREEN_NAME_INICIAR_HUELLA, PAGE_CATEGORY_INICIO_SESION, SECTION_HUELLA_DACTILAR);
    }

    // ======================================================================
    // PARAMETER INFO ANALYTICS
    // ======================================================================
    private static String getIdUsuario() {
        // Resolves the user id in order. First comes the cached analytics bean's tcNumber; if that
        // bean or its user info is missing, the AppPreferences user bean's tcNumber is used
        // instead. A null or empty tcNumber at either step gives a timestamp instead. The
        // timestamp changes every second, so a user without a number gets different ids in pushes
        // made at different times.
        String walletId = "";

        if (mUserBeanAnalytics != null &&
                mUserBeanAnalytics.getUserinfoBean() != null) {
            walletId = mUserBeanAnalytics.getUserinfoBean().getTcNumber();

            if (Strings.isNullOrEmpty(walletId))
                walletId = getTimestamp();
        } else {
            try {
                walletId = AppPreferences.getInstance().getUserBean().getUserinfoBean().getTcNumber();

                if (Strings.isNullOrEmpty(walletId)) {
                    walletId = getTimestamp();
                }
            } catch (NullPointerException e) {
                // Reached when any link of the AppPreferences chain above is null; the id then
                // falls back to the timestamp.
                walletId = getTimestamp();
            }
        }

        return walletId;
    }

    private static String getTimestamp() {
        // yyyyMMddHHmmss gives 14 digits, year first, in the default time zone. A local formatter
        // per call keeps SimpleDateFormat, which is not thread-safe, unshared.
        final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(new Date());
    }

    private static String getTipoUsuario() {
        // Read from AppPreferences on each call, independent of the cached bean, so tipoUsuario
        // and tipoCliente can disagree when the cache is older than the login state.
        return AppPreferences.getInstance().isLogged() ? "logado" : "no_logado";
    }

    private static String getTipoCliente() {
        // Returns "identificado" only when the cached bean has a non-empty tcNumber; unlike
        // getIdUsuario, it never falls back to the AppPreferences user bean.
        return (mUserBeanAnalytics != null &&
                mUserBeanAnalytics.getUserinfoBean() != null &&
                !Strings.isNullOrEmpty(mUserBeanAnalytics.getUserinfoBean().getTcNumber())) ? "identificado" : "no_identificado";
    }

    private static String getSeccion(String pageCategory) {
        // The three login strings pass through as the section; every other value, including null,
        // becomes "no_datos".
        return ("no. tarjeta".equals(pageCategory) ||
                "email".equals(pageCategory) ||
                "documento".equals(pageCategory)) ? pageCategory : SECTION_NO_DATOS;
    }

    private static String getPageCategory(String pageCategory) {
        // Mirror of getSeccion: the three login strings become "iniciar sesion", and every other
        // value, null included, passes through unchanged.
        return ("no. tarjeta".equals(pageCategory) ||
                "email".equals(pageCategory) ||
                "documento".equals(pageCategory)) ? EVENT_CATEGORY_INICIAR_SESION : pageCategory;
    }

    private static String getNombreSitioWeb() { return "app_travelclub.es";}

    private static String getTipoAcceso() {
        return "app";
    }

    private static String getTipoTarjeta() {
        // The card type is always sent as "no_datos".
        return SECTION_NO_DATOS;
    }

    // usado para enviar parametro de userBean
    private static UserBean mUserBeanAnalytics;
}
