/*
 * Fetches carousel data for a language. Constructing the request builds the getCarrousel call on
 * the login service and hands it to doRequest, whose callback later receives a CarruselBean.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.beans.CarruselBean;

import retrofit2.Call;

public class CarrouselRequest extends BaseRequest<CarruselBean>{
    public static final String LOGTAG = "CarrouselRequest";

    public CarrouselRequest(String lang,OnRequestFinished<CarruselBean> callback) {
        loadDataFromNetwork(lang,  callback);
    }


    public void loadDataFromNetwork(String lang, OnRequestFinished<CarruselBean> callback) {
        Log.d(LOGTAG, "Calling web service");


        Call<CarruselBean> call = getLoginService().getCarrousel(lang);
        doRequest(call, callback, LOGTAG);
    }


}
