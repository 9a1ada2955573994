/*
 * Asks the login service whether a newer app version exists, sending the fixed string "1".
 * Construction alone sends the call, and the VersionBean arrives through the given callback.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.beans.VersionBean;

import retrofit2.Call;

public class IsNewVersionRequest extends BaseRequest<VersionBean>{
    public static final String LOGTAG = "IsNewVersionRequest";

    public IsNewVersionRequest( OnRequestFinished<VersionBean> callback) {
        loadDataFromNetwork(callback);
    }


    public void loadDataFromNetwork( OnRequestFinished<VersionBean> callback) {
        Log.d(LOGTAG, "Calling web service");


        Call<VersionBean> call = getLoginService().isNewVersion("1");
        doRequest(call, callback, LOGTAG);
    }

}
