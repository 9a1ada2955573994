/*
 * Loads the card module chosen by moduleid as a CardDetail, and logs the id first. cardModuleById
 * gets the id, a fixed "1" and the stored tc number. BaseRequest then receives that call with the
 * force flag, the LoadDataTest card result, the log tag and the callback. Either constructor
 * triggers the load.
 */
package es.brararex.api.requests.home;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.card.CardDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleCardRequest extends BaseRequest<CardDetail> {


    public static final String LOGTAG = ModuleCardRequest.class.getSimpleName();

    public ModuleCardRequest(boolean forceUpdate, int moduleid,
                                   OnRequestFinished<CardDetail> callbackFinished) {
        loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
    }

    public ModuleCardRequest(int moduleid, OnRequestFinished<CardDetail> callbackFinished) {
        loadDataFromNetwork(false, moduleid, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<CardDetail> callbackFinished) {
        // With moduleid 7 this logs "-----------> ModuleCardRequest - moduleid: 7" at debug level,
        // because LOGTAG is the simple class name.
        Log.d(LOGTAG, "-----------> "+LOGTAG+" - moduleid: "+moduleid);
        super.loadDataFromNetwork(
                getHomeService().cardModuleById(
                        moduleid,
                        "1",
                        AppPreferences.getInstance().getTcNumber()),
                forceUpdate, LoadDataTest.getCardResult(),
                LOGTAG,
                callbackFinished);
    }


}
