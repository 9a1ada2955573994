/*
 * Issues a fbPrimerLogin call that carries only the fbToken and passes it to the inherited
 * doRequest, with a handler typed on PrimerLoginBean.
 */
package es.brararex.api.requests.fb;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.beans.fb.PrimerLoginBean;
import retrofit2.Call;

public class FBPrimerLoginRequest extends BaseRequest<PrimerLoginBean> {


    public static final String LOGTAG = FBPrimerLoginRequest.class.getSimpleName();

    /**
     * Building the object starts the request at once.
     */
    public FBPrimerLoginRequest(final String fbToken, OnRequestFinished<PrimerLoginBean> handler) {

        loadDataFromNetwork(fbToken, handler);

    }

    public void loadDataFromNetwork(final String fbToken, OnRequestFinished<PrimerLoginBean> handler) {

        Log.d(LOGTAG, "Calling web service");

        // Unlike the association and login calls, this call sends no device ID or fixed "1" value.
        Call<PrimerLoginBean> firstLoginCall = getLoginService().fbPrimerLogin(fbToken);

        doRequest(firstLoginCall, handler, LOGTAG);

    }

}
