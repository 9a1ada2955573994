/*
 * Fetches the date of the last backend update as a LastDateBackendUpdateBean. The home service's
 * lastDateBackendUpdate call is handed to BaseRequest, together with the force flag, the
 * LoadDataTest result, the log tag and the caller's callback. Either constructor starts the load
 * at once, so creating the object issues the request.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.main.LastDateBackendUpdateBean;
import es.brararex.travelclub.test.LoadDataTest;

public class LastDateBackendUpdateRequest extends BaseRequest<LastDateBackendUpdateBean> {


    public static final String LOGTAG = LastDateBackendUpdateRequest.class.getSimpleName();

    public LastDateBackendUpdateRequest(boolean forceUpdate,
                                        OnRequestFinished<LastDateBackendUpdateBean> callbackFinished) {
        loadDataFromNetwork(forceUpdate, callbackFinished);
    }

    /**
     * Same as the two-argument form with forceUpdate false.
     */
    public LastDateBackendUpdateRequest(OnRequestFinished<LastDateBackendUpdateBean> callbackFinished) {
        loadDataFromNetwork(false, callbackFinished);
    }

    /**
     * The service call takes no arguments, so only forceUpdate and the callback change from one
     * call to the next.
     */
    public void loadDataFromNetwork(boolean forceUpdate, OnRequestFinished<LastDateBackendUpdateBean> callbackFinished) {
        super.loadDataFromNetwork(getHomeService().lastDateBackendUpdate(),
                forceUpdate, LoadDataTest.getLastDateBackendUpdateResult(),
                LOGTAG,
                callbackFinished);
    }
}
