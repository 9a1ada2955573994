package es.brararex.travelclub.logic;

import com.google.common.base.Strings;

import es.brararex.travelclub.AppConstants;

/**
 * Clase que sabe a donde se tiene que ir
 *
 * El type 1 abre en la webview la url de inicio con el destino añadido.
 * El type 2 abre la sección cuyo número viene como destino.
 * El type 3 abre el destino como web externa.
 *
 */

public class IntentLogic {

    public static void navigateIntent(String type, String destination, OnIntentLogicDelegate delegate   ){

        int realType = Integer.parseInt(type);

        navigateIntent(realType, destination, delegate);

    }

    public static void navigateIntent(int type, String destination, OnIntentLogicDelegate delegate   ){

        if( Strings.isNullOrEmpty( destination) ) {
            delegate.onErrorDestinationNull();
            return;
        }

        switch (type){

            case AppConstants.INTENT_TYPE_WEBVIEW:
                //Home
                //Le sumamos el destino para ello al webview url inicio
                String homeUrl = AppConstants.WEBVIEW_URL_INICIO + destination;
                delegate.onWebview(homeUrl);
                break;

            case AppConstants.INTENT_TYPE_SECTION:
                //manejamos la section
                delegate.onSection(Integer.parseInt(destination));
                break;

            case AppConstants.INTENT_TYPE_EXT:
                //Viene una externa
                delegate.onExternalWeb(destination);
                break;

            default:
                break;


        }

    }

    public interface OnIntentLogicDelegate{

        void onErrorDestinationNull();

        void onWebview(String url);

        void onSection(int destination);

        void onExternalWeb(String destination);

    }

}
