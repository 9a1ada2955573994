/*
 * Loads the header module chosen by moduleid as a HeaderDetail. headerModuleById takes the id, a
 * fixed "1" and the stored tc number, and BaseRequest runs the call with the force flag, the
 * LoadDataTest header result, the log tag and the callback. Each constructor begins the load at
 * once.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.header.HeaderDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleHeaderRequest extends BaseRequest<HeaderDetail> {


    public static final String LOGTAG = ModuleHeaderRequest.class.getSimpleName();

    public ModuleHeaderRequest(boolean forceUpdate, int moduleid,
                             OnRequestFinished<HeaderDetail> callbackFinished) {
        loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
    }

    /**
     * Equivalent to forceUpdate false.
     */
    public ModuleHeaderRequest(int moduleid, OnRequestFinished<HeaderDetail> callbackFinished) {
        loadDataFromNetwork(false, moduleid, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<HeaderDetail> callbackFinished) {

        // The tc number is read from AppPreferences when this line runs.
        super.loadDataFromNetwork(
                getHomeService().headerModuleById(
                        moduleid,
                        "1",
                        AppPreferences.getInstance().getTcNumber()),
                forceUpdate, LoadDataTest.getHeaderResult(),
                LOGTAG,
                callbackFinished);
    }


}
