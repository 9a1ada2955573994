/*
 * Asks the user service for a user's inbox count as soon as the request is constructed, passing
 * the fixed string "1" as the second argument. The InboxBean or the error reaches the callback
 * through doRequest.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.beans.InboxBean;

import retrofit2.Call;

public class InboxRequest extends BaseRequest<InboxBean>{
    public static final String LOGTAG = "InboxRequest";

    public InboxRequest(String userId, OnRequestFinished<InboxBean> callback) {
        loadDataFromNetwork(userId, callback);
    }


    public void loadDataFromNetwork(String userId, OnRequestFinished<InboxBean> callback) {
        Log.d(LOGTAG, "Calling web service");

        Call<InboxBean> call = getUserService().getCountInbox(userId, "1");
        doRequest(call, callback, LOGTAG);
    }


}
