package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.shopwidget.model.WidgetConfig;

import retrofit2.Call;

public class ShopWidgetRequest extends BaseRequest<WidgetConfig>{
    public static final String LOGTAG = "ShopWidgetRequest";

    /**
     * Constructing sends the shop widget request for con at once. The parsed WidgetConfig reaches
     * callback.onSuccess.
     */
    public ShopWidgetRequest(String con, OnRequestFinished<WidgetConfig> callback) {
        loadDataFromNetwork(con,callback);
    }


    public void loadDataFromNetwork(String con,OnRequestFinished<WidgetConfig> callback) {
        Log.d(LOGTAG, "Calling web service");

        Call<WidgetConfig> call = getUserService().getShopWidget(con);
        doRequest(call, callback, LOGTAG);
    }


}
