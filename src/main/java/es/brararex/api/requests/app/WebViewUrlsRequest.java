/*
 * Retrieves the web view URLs from the login service when constructed, sending the fixed string
 * "1". The parsed WebViewUrls goes to the callback's onSuccess.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.beans.WebViewUrls;

import retrofit2.Call;

public class WebViewUrlsRequest extends BaseRequest<WebViewUrls>{
    public static final String LOGTAG = "WebViewUrlsRequest";

    public WebViewUrlsRequest(OnRequestFinished<WebViewUrls> callback) {
        loadDataFromNetwork(callback);
    }


    public void loadDataFromNetwork( OnRequestFinished<WebViewUrls> callback) {
        Log.d(LOGTAG, "Calling web service");

        Call<WebViewUrls> call = getLoginService().getWebViewlUrls("1");
        doRequest(call, callback, LOGTAG);
    }


}
