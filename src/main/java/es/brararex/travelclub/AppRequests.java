/*
 * Holds base addresses for the backend, the gift catalogue, catalogue photos and travel POI
 * images, in several environment variants, plus the token format pattern that
 * AppPreferences.setAuthToken applies. Each getter returns its production constant directly, so no
 * method here reads the other variants.
 */
package es.brararex.travelclub;

public abstract class AppRequests
{
	private static final String LOGTAG = "AppRequests";

	private static final String BASE_URL_LOCAL = "https://dev.app-backend.example";
	private static final String BASE_URL_PRE = "https://pre.app-backend.example";
	private static final String BASE_URL_DEV = "https://dev.app-backend.example";
	private static final String BASE_URL_PRO = "https://app.loyalty-club.example";

	private static final String BASE_URL_PRO_TRAVEL_POIS = "https://www.loyalty-club.example/conseguirptos/images/";

	private static final String BASE_PHOTO_URL_CATALOGO_PRODUCTO_PRE = "https://media.loyalty-club.example/catalogo-regalos-pre/Producto/";
	private static final String BASE_PHOTO_URL_CATALOGO_PRODUCTO_PRO = "https://media.loyalty-club.example/catalogo-regalos/Producto/";
	private static final String BASE_PHOTO_URL_CATALOGO_PRODUCTO_DEV = "https://media.loyalty-club.example/catalogo-regalos-pre/Producto/";
	
	private static final String BASE_URL_CATALOGO_PRODUCTO_PRE = "https://v7.loyalty-club.example/imagenes/catalogo_flash/final/catalogo_pedido_flash.cfm?REF=";
	private static final String BASE_URL_CATALOGO_PRODUCTO_PRO = "https://www.loyalty-club.example/imagenes/catalogo_flash/final/catalogo_pedido_flash.cfm?REF=";
	private static final String BASE_URL_CATALOGO_PRODUCTO_DEV = "https://v7.loyalty-club.example/imagenes/catalogo_flash/final/catalogo_pedido_flash.cfm?REF=";

	/**
	 * Aliases the production POI address; getBaseUrlPhotoNameTravelPOIs returns it.
	 */
	public static final String BASE_URL_TRAVEL_POIS = BASE_URL_PRO_TRAVEL_POIS;

	/**
	 * Applied with String.format to the raw token before storing; "%s" leaves the value unchanged.
	 */
	public static final String HEADER_AUTH_TOKEN_PREFIX = "%s";

	public static String getBaseUrl()
	{
		return BASE_URL_PRO;
	}

	public static String getBaseUrlCatalogo()
	{
		return BASE_URL_CATALOGO_PRODUCTO_PRO;
	}	
	
	public static String getBaseUrlPhotoCatalogo()
	{
		return BASE_PHOTO_URL_CATALOGO_PRODUCTO_PRO;
	}

	public static String getBaseUrlPhotoNameTravelPOIs()
	{
		return BASE_URL_TRAVEL_POIS;
	}
}
