/*
 * Loads the squares module chosen by moduleid as a SquaresDetail. squaresModuleById is called with
 * the id, a fixed "1" and the stored tc number, and BaseRequest runs the call with the force flag,
 * the LoadDataTest squares result, the log tag and the callback. Either constructor starts the
 * request immediately.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.squares.SquaresDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleSquaresRequest extends BaseRequest<SquaresDetail> {

    public static final String LOGTAG = ModuleSquaresRequest.class.getSimpleName();

    /**
     * The shorter constructor uses forceUpdate false.
     */
    public ModuleSquaresRequest(int moduleid, OnRequestFinished<SquaresDetail> callbackFinished) {
        loadDataFromNetwork(false, moduleid, callbackFinished);
    }

    public ModuleSquaresRequest(boolean forceUpdate, int moduleid, OnRequestFinished<SquaresDetail> callbackFinished) {
        loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<SquaresDetail> callbackFinished) {

        // The tc number is read at the moment the call is built.
        super.loadDataFromNetwork(
                getHomeService().squaresModuleById(
                        moduleid,
                        "1",
                        AppPreferences.getInstance().getTcNumber()),
                forceUpdate, LoadDataTest.getSquaresModule(),
                LOGTAG,
                callbackFinished);
    }
}
