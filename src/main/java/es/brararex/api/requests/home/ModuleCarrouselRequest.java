/*
 * Loads the carrousel module chosen by moduleid as a CarrouselDetail. carrouselModuleById takes
 * the id, a fixed "1" and the stored tc number, and BaseRequest runs the resulting call with the
 * force flag, the LoadDataTest carrousel result, the log tag and the callback. Constructing the
 * object is what starts the request.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.carrousel.CarrouselDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleCarrouselRequest extends BaseRequest<CarrouselDetail> {


    public static final String LOGTAG = ModuleCarrouselRequest.class.getSimpleName();

    public ModuleCarrouselRequest(boolean forceUpdate, int moduleid, OnRequestFinished<CarrouselDetail> callbackFinished) {
        loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
    }

    /**
     * Uses forceUpdate false.
     */
    public ModuleCarrouselRequest(int moduleid, OnRequestFinished<CarrouselDetail> callbackFinished) {
        loadDataFromNetwork(false, moduleid, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<CarrouselDetail> callbackFinished) {

        // The tc number is taken from AppPreferences here, when the call is built.
        super.loadDataFromNetwork(
                getHomeService().carrouselModuleById(
                        moduleid,
                        "1",
                        AppPreferences.getInstance().getTcNumber()),
                forceUpdate, LoadDataTest.getCarrouselResult(),
                LOGTAG,
                callbackFinished);
    }


}
