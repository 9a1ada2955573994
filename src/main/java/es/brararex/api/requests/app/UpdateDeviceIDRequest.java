/*
 * Reports a device ID to the user service as soon as the request is constructed, passing the fixed
 * string "1" first. The response type is Void, so success brings a Response without a body.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;

import retrofit2.Call;

public class UpdateDeviceIDRequest extends BaseRequest<Void>{
    public static final String LOGTAG = "UpdateDeviceIDRequest";

    public UpdateDeviceIDRequest(String deviceId, OnRequestFinished<Void> callback) {
        loadDataFromNetwork(deviceId,callback);
    }


    public void loadDataFromNetwork(String deviceId, OnRequestFinished<Void> callback) {
        Log.d(LOGTAG, "-----> UpdateDeviceIDRequest: Calling web service "  );

        Call<Void> call = getUserService().updateDeviceId( "1" , deviceId);
        doRequest(call, callback, LOGTAG);
    }


}
