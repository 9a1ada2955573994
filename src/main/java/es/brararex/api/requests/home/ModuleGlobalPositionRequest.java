/*
 * Loads the global position module chosen by moduleid as a GlobalPositionDetail.
 * globalPositionModuleById receives the id, a fixed "1" and the stored tc number. BaseRequest then
 * gets that call along with the force flag, the LoadDataTest global position result, the log tag
 * and the callback. Creating the object starts the request.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.globalposition.GlobalPositionDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleGlobalPositionRequest extends BaseRequest<GlobalPositionDetail> {

        public static final String LOGTAG = ModuleGlobalPositionRequest.class.getSimpleName();

        public ModuleGlobalPositionRequest(boolean forceUpdate, int moduleid,
                                        OnRequestFinished<GlobalPositionDetail> callbackFinished) {
            loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
        }

        /**
         * Passes forceUpdate false and otherwise behaves like the three-argument constructor.
         */
        public ModuleGlobalPositionRequest(int moduleid, OnRequestFinished<GlobalPositionDetail>  callbackFinished) {
            loadDataFromNetwork(false, moduleid, callbackFinished);
        }

        public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<GlobalPositionDetail>  callbackFinished) {

            // The tc number is read when the call is built, so each new request picks up the
            // current stored value.
            super.loadDataFromNetwork(
                    getHomeService().globalPositionModuleById(
                            moduleid,
                            "1",
                            AppPreferences.getInstance().getTcNumber()),
                    forceUpdate, LoadDataTest.getGlobalPositionModule(),
                    LOGTAG,
                    callbackFinished);
        }

    }
