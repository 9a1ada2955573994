/*
 * Loads the shop module chosen by moduleid as a ShopDetail, logging the id at debug level first.
 * shopModuleById gets the id, a fixed "1" and the stored tc number. BaseRequest then receives that
 * call with the force flag, the LoadDataTest shop result, the log tag and the callback. Creating
 * the object starts the load.
 */
package es.brararex.api.requests.home;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.shop.ShopDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModuleShopRequest extends BaseRequest<ShopDetail> {


        public static final String LOGTAG = ModuleShopRequest.class.getSimpleName();

        public ModuleShopRequest(boolean forceUpdate, int moduleid,
                                 OnRequestFinished<ShopDetail> callbackFinished) {
            loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
        }

        public ModuleShopRequest(int moduleid, OnRequestFinished<ShopDetail> callbackFinished) {
            loadDataFromNetwork(false, moduleid, callbackFinished);
        }

        public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<ShopDetail> callbackFinished) {
            // For moduleid 3 this logs "-----------> ModuleShopRequest - moduleid: 3", since
            // LOGTAG is the simple class name.
            Log.d(LOGTAG, "-----------> "+LOGTAG+" - moduleid: "+moduleid);
            super.loadDataFromNetwork(
                    getHomeService().shopModuleById(
                            moduleid,
                            "1",
                            AppPreferences.getInstance().getTcNumber()),
                    forceUpdate, LoadDataTest.getShopResult(),
                    LOGTAG,
                    callbackFinished);
        }


    }
