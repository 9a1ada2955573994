/*
 * Sends an association request to the login service, using an integer case to pick one of three
 * endpoints. Each endpoint gets the identifier, the password, the stored device ID, a device
 * description and the fbToken. The request starts as soon as the object is built, and the typed
 * call and handler go to the inherited doRequest.
 */
package es.brararex.api.requests.fb;

import android.os.Build;
import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.beans.fb.OperationBean;
import retrofit2.Call;

public class FBAsociaRequest extends BaseRequest<OperationBean> {

    public static final String LOGTAG = FBAsociaRequest.class.getSimpleName();

    /**
     * Building the object is enough to start the network call; there is no separate start step.
     */
    public FBAsociaRequest(final int caso, final String identifier, final String password, final String fbToken, OnRequestFinished<OperationBean> handler) {


        loadDataFromNetwork(caso, identifier, password, fbToken, handler);

    }

    public void loadDataFromNetwork(final int caso, final String identifier, final String password, final String fbToken, OnRequestFinished<OperationBean> handler) {

        Log.d(LOGTAG, "Calling web service");

        Call<OperationBean> asociaCall = null;

        // Joins model, SDK level and serial with " // " separators and ends with a trailing
        // separator.
        String deviceInfo = Build.MODEL + " // " + Build.VERSION.SDK_INT + " // " + Build.SERIAL + " // ";

        // Case 0 uses fbTcNumber, 1 fbEmail and 2 fbDni, all with the same argument order.
        switch (caso) {
            case 0:
                asociaCall = getLoginService().fbTcNumber(identifier, "1", AppPreferences.getInstance().getDeviceID(), password, deviceInfo, fbToken);
                break;
            case 1:
                asociaCall = getLoginService().fbEmail(identifier, "1", AppPreferences.getInstance().getDeviceID(), password, deviceInfo, fbToken);
                break;
            case 2:
                asociaCall = getLoginService().fbDni(identifier, "1", AppPreferences.getInstance().getDeviceID(), password, deviceInfo, fbToken);
                break;
        }

        doRequest(asociaCall, handler, LOGTAG);

    }


}
