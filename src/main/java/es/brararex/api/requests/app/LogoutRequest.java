/*
 * Sends a logout request to the user service when constructed. The response type is Void, so
 * onSuccess receives a Response with no body.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;

import retrofit2.Call;

public class LogoutRequest extends BaseRequest<Void>{
    public static final String LOGTAG = "LogoutRequest";

    public LogoutRequest(OnRequestFinished<Void> callback) {
        loadDataFromNetwork( callback);
    }


    public void loadDataFromNetwork( OnRequestFinished<Void> callback) {
        Log.d(LOGTAG, "Calling web service");

        Call<Void> call = getUserService().logout("1");
        doRequest(call, callback, LOGTAG);
    }


}
