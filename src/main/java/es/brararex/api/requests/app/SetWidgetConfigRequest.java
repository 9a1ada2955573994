/*
 * Sends the widget configuration list to the user service for the TC number stored in
 * AppPreferences, starting when constructed. The reply has no body.
 */
package es.brararex.api.requests.app;

import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.NewConfigItem;
import es.brararex.travelclub.AppPreferences;

import java.util.ArrayList;

import retrofit2.Call;

public class SetWidgetConfigRequest extends BaseRequest<Void>{
    public static final String LOGTAG = "LogoutRequest";

    public SetWidgetConfigRequest(NewConfigItem newConfig, OnRequestFinished<Void> callback) {
        loadDataFromNetwork(newConfig, callback);
    }


    public void loadDataFromNetwork( NewConfigItem newConfig, OnRequestFinished<Void> callback) {
        Log.d(LOGTAG, "Calling web service");

        // Only widgetConfig from newConfig is sent. Its userId is not used; the TC number comes from
        // AppPreferences instead.
        Call<Void> call = getUserService().setWidgetConfig( newConfig.widgetConfig , AppPreferences.getInstance().getTcNumber());
        doRequest(call, callback, LOGTAG);
    }

    /**
     * Unboxes the list element by element into a new int array of the same size, so [3, 1] gives
     * {3, 1} and an empty list gives an empty array. A null element throws NullPointerException at
     * intValue.
     */
    public static int[] convertIntegers(ArrayList<Integer> integers)
    {
        int[] ret = new int[integers.size()];
        for (int i=0; i < ret.length; i++)
        {
            ret[i] = integers.get(i).intValue();
        }
        return ret;
    }


}
