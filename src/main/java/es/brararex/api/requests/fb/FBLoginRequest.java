/*
 * Logs in with an fbToken by building a fbLogin call on the login service and passing it, with the
 * handler, to the inherited doRequest. The constructor issues the call, so creating the object
 * starts the request.
 */
package es.brararex.api.requests.fb;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.beans.UserBean;
import retrofit2.Call;

public class FBLoginRequest extends BaseRequest<UserBean> {

    public static final String LOGTAG = FBLoginRequest.class.getSimpleName();

    public FBLoginRequest(final String fbToken, OnRequestFinished<UserBean> handler) {

        loadDataFromNetwork(fbToken, handler);

    }

    public void loadDataFromNetwork(final String fbToken, OnRequestFinished<UserBean> handler) {

        Log.d(LOGTAG, "Calling web service");

        // Sends the token, the fixed value "1" and the device ID stored in AppPreferences.
        Call<UserBean> loginCall = getLoginService().fbLogin(fbToken, "1", AppPreferences.getInstance().getDeviceID());

        doRequest(loginCall, handler, LOGTAG);

    }


}
