/*
 * Loads the banner module chosen by moduleid as a BannerDetail. The call is built with
 * bannerModuleById from the id, a fixed "1" and the stored tc number, then passed to BaseRequest
 * with the force flag, the LoadDataTest banner result, the log tag and the callback. Each
 * constructor starts the load straight away.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.banner.BannerDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleBannerRequest extends BaseRequest<BannerDetail>  {


    public static final String LOGTAG = ModuleBannerRequest.class.getSimpleName();

    public ModuleBannerRequest(boolean forceUpdate, int moduleid,
                                OnRequestFinished<BannerDetail> callbackFinished) {
        loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
    }

    public ModuleBannerRequest(int moduleid, OnRequestFinished<BannerDetail> callbackFinished) {
        loadDataFromNetwork(false, moduleid, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<BannerDetail> callbackFinished) {
        // The tc number is read from AppPreferences each time this runs, so a request made before
        // it changes keeps the old value.
        super.loadDataFromNetwork(
                getHomeService().bannerModuleById(
                        moduleid,
                        "1",
                        AppPreferences.getInstance().getTcNumber()),
                forceUpdate, LoadDataTest.getBannerModule(),
                LOGTAG,
                callbackFinished);
    }

}
