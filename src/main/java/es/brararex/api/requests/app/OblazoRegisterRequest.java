/*
 * Registers an Oblazo ID together with a TC number through the login service when constructed. The
 * endpoint returns no body, so on success the callback gets only the Response.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;

import retrofit2.Call;

public class OblazoRegisterRequest extends BaseRequest<Void>{
    public static final String LOGTAG = "OblazoRegisterRequest";

    public OblazoRegisterRequest(String oblazoId, String tcNumber, OnRequestFinished<Void> callback) {
        loadDataFromNetwork(oblazoId, tcNumber, callback);
    }


    public void loadDataFromNetwork(String oblazoId, String tcNumber, OnRequestFinished<Void> callback) {
        Log.d(LOGTAG, "Calling web service");

        Call<Void> call = getLoginService().registerOblazo("1", oblazoId, tcNumber);
        doRequest(call, callback, LOGTAG);
    }


}
