/*
 * Gathers the app's fixed values: request codes, time limits, login and intent type codes,
 * certificate raw resources, and the URLs the app opens. The WebView page URLs are built during
 * class initialization from getUrlWebViews, so its return value sets the host prefix of every one
 * of them. getCertificate, getUrlShop and the related getters likewise pick the production
 * variants. Because some of these getters run during static initialization, they may only return
 * values already available at that point, such as compile-time constants.
 */
package es.brararex.travelclub;

import es.brararex.base.BrararexConstants;

public abstract class AppConstants extends BrararexConstants {

    /* Tag */
    private static final String LOGTAG = AppConstants.class.getSimpleName();

    /* Codigos para los resultados de los Intents y Dialogs */
    public static final int REQUEST_CODE_LOGIN = 40;
    /**
     * Must stay distinct from REQUEST_CODE_LOGIN (40) so a result handler can tell which screen
     * answered.
     */
    public static final int REQUEST_CODE_CONDICIONES_USO = 50;

    /* PROD */
    public static final String GTM_CONTAINER_ID = "GTM-XXXXXXX";
    public static final String UnexpectedEnvironmentId = "unexpected environment id!!!";
    /**
     * Motivos de interes.
     */
    public static final String T1 = "cfa76275";
    public static final String T2 = "eef0d944";
    public static final String T3 = "a71cc99b";
    public static final String T4 = "26c51fae";
    public static final String T5 = "ada234df";
    public static final String T6 = "ed3d8e8f";
    public static final String T7 = "44654f64";
    public static final String T8 = "5a95123e";
    public static final String T9 = "a26fb460";
    public static final String T10 = "67ce2c20";
    public static final String T11 = "7bf18000";
    public static final String T12 = "5bf16306";
    public static final String T13 = "77851534";
    public static final String T14 = "3027322d";
    public static final String T15 = "8c68dc93";
    public static final String T16 = "ce9a8ff0";
    /**
     * URL
     */
    public static final String URL_HTTPS = "https://";
    public static final String URL_MIS_MOVIMIENTOS = "/micuenta/mis_movimientos.cfm";
    public static final String URL_PICTURE_MASTERCARD = "https://assets.brand.example/web/mastercard/master-card-marzo-xs.jpg";
    public static final String URL_TRAVELCLUBSHOP_PUBLIC = "&public=true";
    public static final String URL_TRAVELCLUBSHOP_DOMAIN_PRO = "shop.brand.example";
    public static final String URL_TRAVELCLUBSHOP_DOMAIN_DEV = "brand.dev-shop.example";
    public static final String URL_TRAVELCLUBSHOP_PRO = "https://" + URL_TRAVELCLUBSHOP_DOMAIN_PRO + URL_TRAVELCLUBSHOP_PUBLIC;
    public static final String URL_TRAVELCLUBSHOP_DEV = "https://" + URL_TRAVELCLUBSHOP_DOMAIN_DEV + URL_TRAVELCLUBSHOP_PUBLIC;
    /**
     * TIME
     */
    public static final long LIMIT_5_MINUTES_TIME_IN_MILLIS = 300000L;
    /**
     * 24 × 60 × 60 × 1000 = 86400000 ms; the limit above is likewise 5 × 60 × 1000 = 300000 ms.
     */
    public static final long LIMIT_24_HRS_TIME_IN_MILLIS = 86400000L;
    /* Email para consultas de usuario final.*/
    public static final String EMAIL_CONSULTA_TRAVELCLUB = "app@brand.example";
    /* Email para consultas de los desarrolladores */
    public static final String EMAIL_CONSULTA_APP = "app@brand.example";
    /**
     * MARKET
     */
    public static final String MARKET_APP = "market://details?id=es.teldanor.travel";
    public static final String APPVERSION = "App-Version";
    public static final int LOGIN_TYPE_CARD = 0;
    public static final int LOGIN_TYPE_EMAIL = 1;
    /**
     * The three login types are 0, 1 and 2, and each must keep a distinct value.
     */
    public static final int LOGIN_TYPE_DOCUMENT = 2;
    /**
     * CERTIFICATES
     */
    public static final int CERTIFICATE_DEV = R.raw.dev_brararex;
    public static final int CERTIFICATE_PRE = R.raw.pre_travelclub;
    public static final int CERTIFICATE_PRO = R.raw.pro_aws_travelclub;
    /* Intent Extra */
    /* Tipo para el Intent extra en las pantallas de resultado */
    public static final int INTENT_TYPE_WEBVIEW = 1;
    public static final int INTENT_TYPE_SECTION = 2;
    /**
     * The values 1, 2 and 3 must stay distinct to be told apart when read back.
     */
    public static final int INTENT_TYPE_EXT = 3;
    public static final String TYPE = "type";
    public static final String DESTINATION = "destination";
    /**
     * EVENTS
     */
    public static final String WEBVIEW_PUNTO_DE_PARTIDA = "https://mipuntodepartida.brand.example/";
    public static final String PUBLIC = "public";
    //************************************  WEBVIEWS *************************************************
    private static final String WEBVIEW_PRO = "www.";
    /**
     * Same literal that Shop.getLogoUrl removes from logo URLs; returning it from getUrlWebViews
     * would point every WebView URL built below at v7.brand.example.
     */
    private static final String WEBVIEW_DEV = "v7.";
    /**
     * This works during class initialization because WEBVIEW_PRO is a compile-time constant,
     * inlined rather than read from a field that might still be null.
     */
    private static final String WEBVIEW_ENTORNO = getUrlWebViews();
    public static final String WEBVIEW_ACCESO_APPS = URL_HTTPS + WEBVIEW_ENTORNO + "brand.example/accesoApps.cfm?redir=";
    public static final String URL_START = URL_HTTPS + WEBVIEW_ENTORNO + "brand.example";
    public static final String WEBVIEW_URL_INICIO = WEBVIEW_ACCESO_APPS + URL_START;
    public static final String WEBVIEW_REMEMBER_PASSWORD = WEBVIEW_URL_INICIO + "/micuenta/solicitud-password.cfm";
    public static final String WEBVIEW_REGISTRO = WEBVIEW_URL_INICIO + "/micuenta/identificacion.cfm";
    public static final String WEBVIEW_MOVIMIENTOS = WEBVIEW_URL_INICIO + "/conseguirptos/mis_movimientos.cfm";
    public static final String URL_TRAVELCLUBSHOP = WEBVIEW_URL_INICIO + "/sso/login.cfm?src=MKPLC&r=" + getUrlShop();
    public static final String WEBVIEW_CONSEGUIR_ENCUESTAS = WEBVIEW_URL_INICIO + "/conseguirptos/panel-encuestas/home.cfm";
    public static final String WEBVIEW_PERFIL = WEBVIEW_URL_INICIO + "/micuenta/mi_cuenta.cfm";
    public static final String WEBVIEW_CATALOGO_VIRTUAL = WEBVIEW_URL_INICIO + "/catalogos/catalogo-brand/viajes-regalos/index.cfm";
    public static final String WEBVIEW_CONSEGUIR_HOME = WEBVIEW_URL_INICIO + "/conseguirptos/home.cfm";
    public static final String WEBVIEW_CONSEGUIR_ESTABLECIMIENTOS_ASOCIADOS = WEBVIEW_URL_INICIO + "/conseguirptos/establecimientos-y-tiendas.cfm";
    public static final String WEBVIEW_CONSEGUIR_VIAJES_Y_OCIO_ONLINE = WEBVIEW_URL_INICIO + "/viajes/home.cfm";
    public static final String WEBVIEW_CONSEGUIR_COMPRAS_ONLINE = WEBVIEW_URL_INICIO + "/tiendas-online/index.html";
    public static final String WEBVIEW_CONSEGUIR_CONTRATACION_DE_SERVICIOS = WEBVIEW_URL_INICIO + "/conseguirptos/contratando-servicios.cfm";
    public static final String WEBVIEW_CONSEGUIR_QUEREMOS_CONOCERTE = WEBVIEW_URL_INICIO + "/conseguirptos/encuestas.cfm";
    public static final String WEBVIEW_CANJEAR_REGALOS = WEBVIEW_URL_INICIO + "/regalos/home.cfm";
    public static final String WEBVIEW_CONSEGUIR_JUEGOS_Y_SORTEOS = WEBVIEW_URL_INICIO + "/sorteos/sorteos_actuales.cfm";
    public static final String WEBVIEW_CONSEGUIR_PROMOCIONES_PARA_TI = WEBVIEW_URL_INICIO + "/promociones.cfm?tipo=conseguir";
    public static final String WEBVIEW_CANJEAR_HOME = WEBVIEW_URL_INICIO + "/canjearptos/home.cfm";
    public static final String WEBVIEW_DESCUENTOS_EXPERIENCIAS = WEBVIEW_URL_INICIO + "/promociones.cfm?tipo=ventajas";
    public static final String WEBVIEW_HOTELES_VUELOS_ENTRADAS = WEBVIEW_URL_INICIO + "/canjearptos/viajarconpuntos/home.cfm";
    /**
     * This path carries its own redir and url parameters; like the others it is not encoded, so
     * its & also splits the outer query string.
     */
    public static final String WEBVIEW_CANJEAR_ENTRADAS_Y_ACTIVIDADES = WEBVIEW_URL_INICIO + "/av_redireccion_juniper.cfm?redir=https://viajes-canje-puntos.brand.example/brand/access.aspx&url=/services/";
    public static final String WEBVIEW_CANJEAR_JUGANDO_Y_GANANDO = WEBVIEW_URL_INICIO + "/regalos/juego.cfm";
    public static final String WEBVIEW_CANJEAR_DONACIONES = WEBVIEW_URL_INICIO + "/regalos/tcsolidario/mcc_inicio.cfm";
    public static final String WEBVIEW_CANJEAR_PROMOCIONES_PARA_TI = WEBVIEW_URL_INICIO + "/promociones.cfm?tipo=canjear";
    public static final String WEBVIEW_MI_CUENTA_HOME = WEBVIEW_URL_INICIO + "/micuenta/mi_cuenta.cfm";
    public static final String WEBVIEW_MI_CUENTA_MIS_DATOS = WEBVIEW_URL_INICIO + "/micuenta/mi_cuenta_datos.cfm";
    public static final String WEBVIEW_CHAT = WEBVIEW_URL_INICIO + "/brand_chatbot/home.cfm";
    public static final String WEBVIEW_MI_CUENTA_MIS_CANJES_DE_PUNTOS = WEBVIEW_URL_INICIO + "/micuenta/mi_cuenta_canje_puntos.cfm";
    /**
     * Reuses URL_MIS_MOVIMIENTOS, a /micuenta/ path, while WEBVIEW_MOVIMIENTOS above uses a
     * /conseguirptos/ path.
     */
    public static final String WEBVIEW_MI_CUENTA_MI_ACTIVIDAD_Y_PUNTOS = WEBVIEW_URL_INICIO + URL_MIS_MOVIMIENTOS;
    public static final String WEBVIEW_MI_CUENTA_MIS_TARJETAS = WEBVIEW_URL_INICIO + "/micuenta/mi_cuenta_tarjetas.cfm";
    public static final String WEBVIEW_CATALOGO_VIAJES_MAS = WEBVIEW_URL_INICIO + "/catalogos/catalogo-brand/viajes-regalos/index.cfm";
    public static final String WEBVIEW_MI_CUENTA_MIS_VENTAJAS = WEBVIEW_URL_INICIO + "/promociones.cfm?tipo=ventajas";
    public static final String WEBVIEW_AYUDA = WEBVIEW_URL_INICIO + "/ayuda.cfm";
    public static final String WEBVIEW_REDES = WEBVIEW_URL_INICIO + "/redes-sociales.cfm";
    /**
     * Ends in tc=, so a caller must append the tc value before loading it.
     */
    public static final String WEBVIEW_TARJETA_VIRTUAL = WEBVIEW_URL_INICIO + "/tcvirtual.cfm?tc=";
    public static final String WEBVIEW_DESCONEXION = WEBVIEW_URL_INICIO + "/desconexion.cfm";
    public static final String WEBVIEW_CONDICIONES = WEBVIEW_URL_INICIO + "/condiciones_uso_apps_moviles.html";
    public static final String WEBVIEW_LEGAL = WEBVIEW_URL_INICIO + "/legal/cond_generales_2018.cfm";
    /**
     * Spelled out in full rather than built from WEBVIEW_DEV, so changing that prefix leaves this
     * host unchanged.
     */
    private static final String WEBVIEW_INTERNA_DEV = "v7.brand.example";
    private static final String WEBVIEW_INTERNA_PRO_WWW = "www.brand.example";
    private static final String WEBVIEW_INTERNA_VIAJES_REDENCION = "viajes-canje-puntos.brand.example";
    private static final String WEBVIEW_INTERNA_VIAJES_OBTENCION = "viajes-suma-puntos.brand.example";
    private static final String WEBVIEW_INTERNA_JUNIPER_PRECANJE = "precanje-brand.reservas.example";
    private static final String WEBVIEW_INTERNA_JUNIPER_PRESUMA = "presuma-brand.reservas.example";
    private static final String WEBVIEW_INTERNA_WIKITUDE = "www.wikitude.com";
    private static final String WEBVIEW_INTERNA_HOTELES = "hoteles.brand.example";
    private static final String WEBVIEW_INTERNA_IBERIA = "www.tkqlhce.com";
    private static final String WEBVIEW_INTERNA_IBERIA_2 = "cj.dotomi.com";
    private static final String WEBVIEW_INTERNA_IBERIA_3 = "www.emjcd.com";
    private static final String WEBVIEW_INTERNA_IBERIA_4 = "www.iberia.com";
    private static final String WEBVIEW_INTERNA_IBERIA_5 = "m.iberia.com";
    private static final String WEBVIEW_INTERNA_CRUCEROS = "cruceros.brand.example";
    private static final String WEBVIEW_INTERNA_BOOKING = "www.booking.com";
    /**
     * Unlike the other entries, this one includes a path after the host.
     */
    private static final String WEBVIEW_INTERNA_RECAPTCHA = "google.com/recaptcha/";
    /**
     * P R O
     */
    public static int CERTIFICATE_PICASSO = R.raw.pro_aws_travelclub_s3;
    /**
     * Lists all 16 host strings above, the www and v7 hosts included whichever prefix
     * getUrlWebViews picks. As a non-final public array, both the reference and its elements can
     * be changed at runtime.
     */
    public static String[] WEBVIEW_INTERNAS = {WEBVIEW_INTERNA_PRO_WWW, WEBVIEW_INTERNA_DEV, WEBVIEW_INTERNA_VIAJES_REDENCION, WEBVIEW_INTERNA_VIAJES_OBTENCION, WEBVIEW_INTERNA_JUNIPER_PRECANJE, WEBVIEW_INTERNA_JUNIPER_PRESUMA, WEBVIEW_INTERNA_WIKITUDE, WEBVIEW_INTERNA_HOTELES, WEBVIEW_INTERNA_IBERIA, WEBVIEW_INTERNA_IBERIA_2, WEBVIEW_INTERNA_IBERIA_3, WEBVIEW_INTERNA_IBERIA_4, WEBVIEW_INTERNA_IBERIA_5, WEBVIEW_INTERNA_CRUCEROS, WEBVIEW_INTERNA_BOOKING, WEBVIEW_INTERNA_RECAPTCHA};
    /**
     * Evaluated once at class load; it relies on CERTIFICATE_PRO, declared earlier in the class,
     * already holding its value.
     */
    public static int CERTIFICATE = getCertificate();

    public static int getCertificate() {
        // Returns the production certificate of the three declared above; the dev and pre ones are
        // not chosen here.
        return CERTIFICATE_PRO;
    }

    public static String getUrlDomainShop() {
        // Production shop domain, without scheme or flag.
        return URL_TRAVELCLUBSHOP_DOMAIN_PRO;
    }

    public static String getUrlShop() {
        // Returns the full production shop URL, flag included. URL_TRAVELCLUBSHOP calls this
        // during static initialization, which works because the value is a compile-time constant.
        return URL_TRAVELCLUBSHOP_PRO;
    }

    public static String getUrlShopNoLogado() {
        return URL_HTTPS + URL_TRAVELCLUBSHOP_DOMAIN_PRO;
    }

    public static String getUrlWebViews() {
        // Sets the prefix for WEBVIEW_ENTORNO, which is read once when the class initializes, so
        // later changes in what this returns do not alter URLs already built.
        return WEBVIEW_PRO;
    }
}
