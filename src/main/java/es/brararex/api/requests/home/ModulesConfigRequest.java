/*
 * Fetches the home modules configuration as a ModulesBean. The home service's modulesHome call,
 * which takes no arguments, goes to BaseRequest with the force flag, the LoadDataTest modules
 * result, the log tag and the callback. Both constructors start the load as soon as the object
 * exists.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.main.ModulesBean;
import es.brararex.travelclub.test.LoadDataTest;

public class ModulesConfigRequest extends BaseRequest<ModulesBean> {

    public static final String LOGTAG = ModulesConfigRequest.class.getSimpleName();

    public ModulesConfigRequest(boolean forceUpdate, OnRequestFinished<ModulesBean> callbackFinished) {
        loadDataFromNetwork(forceUpdate, callbackFinished);
    }

    /**
     * Equivalent to forceUpdate false.
     */
    public ModulesConfigRequest(OnRequestFinished<ModulesBean> callbackFinished) {
        loadDataFromNetwork(false, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, OnRequestFinished<ModulesBean> callbackFinished) {
        super.loadDataFromNetwork(getHomeService().modulesHome(),
                forceUpdate, LoadDataTest.getModulesBeanResult(),
                LOGTAG,
                callbackFinished);
    }
}
