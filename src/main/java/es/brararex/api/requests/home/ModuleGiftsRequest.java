/*
 * Loads the gifts module chosen by moduleid as a GiftsDetail. giftsModuleById is called with the
 * id, a fixed "1" and the stored tc number. Its result goes to BaseRequest with the force flag,
 * the LoadDataTest gifts result, the log tag and the callback. Both constructors start the load as
 * soon as the object is created.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.gifts.GiftsDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleGiftsRequest extends BaseRequest<GiftsDetail> {


        public static final String LOGTAG = ModuleGiftsRequest.class.getSimpleName();

        public ModuleGiftsRequest(boolean forceUpdate, int moduleid,
                                 OnRequestFinished<GiftsDetail> callbackFinished) {
            loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
        }

        /**
         * Same as calling the other constructor with forceUpdate false.
         */
        public ModuleGiftsRequest(int moduleid, OnRequestFinished<GiftsDetail> callbackFinished) {
            loadDataFromNetwork(false, moduleid, callbackFinished);
        }

        public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<GiftsDetail> callbackFinished) {

            // The service call is built from the tc number stored at this moment.
            super.loadDataFromNetwork(
                    getHomeService().giftsModuleById(
                            moduleid,
                            "1",
                            AppPreferences.getInstance().getTcNumber()),
                    forceUpdate, LoadDataTest.getGiftsResult(),
                    LOGTAG,
                    callbackFinished);
        }

    }
