/*
 * Loads the travels module chosen by moduleid as a TravelsDetail. travelsModuleById receives the
 * id, a fixed "1" and the stored tc number. BaseRequest then gets the call with the force flag,
 * the LoadDataTest travels result, the log tag and the callback. Constructing the object triggers
 * the load.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.travels.TravelsDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleTravelsRequest extends BaseRequest<TravelsDetail> {

        public static final String LOGTAG = ModuleTravelsRequest.class.getSimpleName();

        /**
         * Uses forceUpdate false and otherwise matches the three-argument constructor.
         */
        public ModuleTravelsRequest(int moduleid, OnRequestFinished<TravelsDetail> callbackFinished) {
            loadDataFromNetwork(false, moduleid, callbackFinished);
        }

        public ModuleTravelsRequest(boolean forceUpdate, int moduleid, OnRequestFinished<TravelsDetail> callbackFinished) {
            loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
        }

        public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<TravelsDetail> callbackFinished) {

            // The tc number comes from AppPreferences when this runs, so each new request uses the
            // current stored value.
            super.loadDataFromNetwork(
                    getHomeService().travelsModuleById(
                            moduleid,
                            "1",
                            AppPreferences.getInstance().getTcNumber()),
                    forceUpdate, LoadDataTest.getTravelsResult(),
                    LOGTAG,
                    callbackFinished);
        }

}
