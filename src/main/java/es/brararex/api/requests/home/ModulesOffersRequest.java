/*
 * Fetches the offers as an OffersBean. The home service's offers call is built from a fixed "1"
 * and the stored tc number, with no module id. It then goes to BaseRequest with the force flag,
 * the LoadDataTest offers result, the log tag and the callback. Either constructor starts the
 * request.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModulesOffersRequest extends BaseRequest<OffersBean> {

    public static final String LOGTAG = ModulesOffersRequest.class.getSimpleName();

    public ModulesOffersRequest(OnRequestFinished<OffersBean> callbackFinished) {
        loadDataFromNetwork(false, callbackFinished);
    }

    public ModulesOffersRequest(boolean forceUpdate, OnRequestFinished<OffersBean> callbackFinished) {
        loadDataFromNetwork(forceUpdate, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, OnRequestFinished<OffersBean> callbackFinished) {
        // The tc number is read here, when the call is built.
        super.loadDataFromNetwork(getHomeService().offers("1",
                AppPreferences.getInstance().getTcNumber()),
                forceUpdate, LoadDataTest.getOffersResult(),
                LOGTAG,
                callbackFinished);
    }
}
