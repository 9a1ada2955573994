/*
 * Loads the blog module chosen by moduleid as a BlogDetail. blogModuleById is called with the id,
 * a fixed "1" and the stored tc number, and the resulting call goes to BaseRequest with the force
 * flag, the LoadDataTest blog result, the log tag and the callback. Building the object starts the
 * load.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.blog.BlogDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleBlogRequest extends BaseRequest<BlogDetail> {


    public static final String LOGTAG = ModuleBlogRequest.class.getSimpleName();

    public ModuleBlogRequest(boolean forceUpdate, int moduleid,
                                   OnRequestFinished<BlogDetail> callbackFinished) {
        loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
    }

    /**
     * Shorthand for forceUpdate false.
     */
    public ModuleBlogRequest(int moduleid, OnRequestFinished<BlogDetail> callbackFinished) {
        loadDataFromNetwork(false, moduleid, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<BlogDetail> callbackFinished) {
        // The service call is built first, so its tc number is the value stored at this moment.
        super.loadDataFromNetwork(
                getHomeService().blogModuleById(
                        moduleid,
                        "1",
                        AppPreferences.getInstance().getTcNumber()),
                forceUpdate, LoadDataTest.getBlogResult(),
                LOGTAG,
                callbackFinished);
    }


}
