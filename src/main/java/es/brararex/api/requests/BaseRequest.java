/*
 * Wraps Retrofit calls so that each request subclass enqueues one call and gets the outcome routed
 * to OnRequestFinished: a parsed body on success, the status code and a parsed ErrorBean on an
 * HTTP error, or the Throwable on a failed call. Subclasses take a service from the static
 * getters, build a Call from it, and pass the call with their log tag to doRequest.
 * loadDataFromNetwork is a generic entry point that asks isStatic first.
 */
package es.brararex.api.requests;

import android.util.Log;

import com.google.gson.Gson;
import com.splunk.mint.Mint;

import es.brararex.api.Api;
import es.brararex.api.interfaces.HomeApi;
import es.brararex.api.interfaces.LoginApi;
import es.brararex.api.interfaces.UserApi;
import es.brararex.base.beans.ErrorBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseRequest<T> {

    /**
     * Each getter returns a service from the shared Api instance. The user service getter is
     * protected, so only subclasses and this package can reach it.
     */
    public static LoginApi getLoginService() {
        return Api.getInstance().getLoginService();
    }
    protected static UserApi getUserService() {
        return Api.getInstance().getUserService();
    }
    public static HomeApi getHomeService() {
        return Api.getInstance().getHomeService();
    }


    /**
     * Each enqueued call reaches exactly one of these. logTag receives the caller's log tag.
     */
    public interface OnRequestFinished<T> {
        public void onSuccess(Response<T> response, T t, String logTag);
        public void onError(int serviceError, ErrorBean errorBean, String logTag);
        public void onErrorRequest(Throwable ex, String logTag);
    }

    /**
     * forceUpdate and testResult go only to isStatic. When it returns true, no request is sent and no
     * callback runs.
     */
    public void loadDataFromNetwork(final Call<T> toDoCall, boolean forceUpdate, T testResult, String LOGTAG, final OnRequestFinished<T> callback) {

        Log.d(LOGTAG, "Calling web service");
        if (isStatic(forceUpdate, callback, testResult, LOGTAG)) return;

        doRequest(toDoCall, callback, LOGTAG);
    }


    /**
     * Enqueues the call and returns at once; the outcome arrives later through callback. Responses
     * with a status code go to onResponse, and calls that get no usable response go to onFailure.
     */
    protected void doRequest(final Call<T> toDoCall, final OnRequestFinished<T> callback, final String LOGTAG) {
        toDoCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful holds for codes 200 to 299, so a 404 or a 500 takes the else
                // branch.
                if (response.isSuccessful()) {
                    Log.d(LOGTAG, "-----------> onResponseSuccessful: " + response);
                    callback.onSuccess(response, response.body(), LOGTAG);

                } else {
                    // error response, no access to resource?
                    int statusCode  = response.code();

                    // When an error body exists, onError runs after the try/catch, whether or not
                    // parsing worked. Without an error body, the success body, if any, is cast to
                    // ErrorBean and passed on.
                    if(response.errorBody()!=null){
                        ErrorBean errorBean =null;
                        try {
                            // string() consumes the error body, so it can be read only once. A
                            // body that is not ErrorBean JSON lands in the catch, and errorBean stays
                            // null.
                            errorBean = new Gson().fromJson(response.errorBody().string(), ErrorBean.class);
                            if(errorBean!=null)
                                Log.d(LOGTAG, "onError: " + statusCode + " responseBody:" + errorBean.serialize());
                        }catch (Exception e){
                            // Logs the errorBody object and reports it to Mint under the log tag
                            // plus "-ErrorBean/GSON".
                            Log.d(LOGTAG, "ErrorBean distinto: " + response.errorBody());
                            Mint.logEvent(LOGTAG+"-ErrorBean/GSON: "+response.errorBody());
                        }

                        callback.onError(statusCode, errorBean, LOGTAG);
                    }
                    else
                        callback.onError(statusCode, response.body()==null?null: (ErrorBean) response.body(), LOGTAG);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Reached when no response arrived, so there is no status code to pass on.
                Log.d(LOGTAG, "onErrorRequest: " + t.getLocalizedMessage());
                callback.onErrorRequest(t, LOGTAG);
            }
        });
    }

    /**
     * Returns false for every input and reads none of its parameters, so loadDataFromNetwork
     * always goes on to doRequest.
     */
    private boolean isStatic(boolean forceUpdate, OnRequestFinished<T> callback, T testResult, String LOGTAG) {
        return false;
    }

}
