/*
 * Loads the shop widget configuration for a TC number from the user service. The WidgetConfig or
 * the error is delivered through doRequest.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.shopwidget.model.WidgetConfig;

import retrofit2.Call;

public class ShopWidgetRequest extends BaseRequest<WidgetConfig>{
    public static final String LOGTAG = "ShopWidgetRequest";

    /**
     * Constructing sends the shop widget request for tcNumber at once. The parsed WidgetConfig reaches
     * callback.onSuccess.
     */
    public ShopWidgetRequest(String tcNumber, OnRequestFinished<WidgetConfig> callback) {
        loadDataFromNetwork(tcNumber,callback);
    }


    /**
     * Each call builds a new Call, so calling it again on the same instance sends a fresh request.
     */
    public void loadDataFromNetwork(String tcNumber,OnRequestFinished<WidgetConfig> callback) {
        Log.d(LOGTAG, "Calling web service");

        Call<WidgetConfig> call = getUserService().getShopWidget(tcNumber);
        doRequest(call, callback, LOGTAG);
    }


}
