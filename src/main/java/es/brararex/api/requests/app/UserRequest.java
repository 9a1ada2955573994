/*
 * Fetches the user's info from the user service when constructed, sending the fixed string "1".
 * The UserinfoBean or the error reaches the callback through doRequest.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.beans.UserinfoBean;

import retrofit2.Call;

public class UserRequest extends BaseRequest<UserinfoBean>{
    public static final String LOGTAG = "UserRequest";

    public UserRequest(OnRequestFinished<UserinfoBean> callback) {
        loadDataFromNetwork(callback);
    }


    public void loadDataFromNetwork(OnRequestFinished<UserinfoBean> callback) {
        Log.d(LOGTAG, "Calling web service");

        Call<UserinfoBean> call = getUserService().getUser("1");
        doRequest(call, callback, LOGTAG);
    }


}
