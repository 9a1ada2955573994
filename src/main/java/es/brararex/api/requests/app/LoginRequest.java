/*
 * Logs a user in through one of three login endpoints. The constructor sends the request straight
 * away, and the UserBean or the error reaches the callback through doRequest.
 */
package es.brararex.api.requests.app;

import android.os.Build;
import android.util.Log;

import es.brararex.api.requests.BaseRequest;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.beans.UserBean;

import retrofit2.Call;

public class LoginRequest extends BaseRequest<UserBean> {
    public static final String LOGTAG = "LoginRequest";

    public  LoginRequest(int loginType, String numberLogin, String password, OnRequestFinished<UserBean> callback) {
        loadDataFromNetwork(loginType,numberLogin, password, callback);
    }

    /**
     * input is the identifier for the chosen login type and pwd the password. Both go to the
     * service unchanged.
     */
    public void loadDataFromNetwork(int loginType, String input, String pwd, OnRequestFinished<UserBean> callback) {
        Log.d(LOGTAG, "Calling web service");
        // Joins the model name, the SDK level and the serial with " // " and adds one more at the
        // end, so model M on SDK 28 gives "M // 28 // " followed by the serial and " // ".
        String deviceInfo= Build.MODEL+" // "+ Build.VERSION.SDK_INT+" // "+ Build.SERIAL+" // ";
        Call<UserBean> call = null;
        // loginType picks the endpoint: 0 login, 1 loginEmail, 2 loginDni. All three send the
        // stored device ID and deviceInfo.
        switch(loginType){
            case 0:
                call = getLoginService().login(input, "1",  AppPreferences.getInstance().getDeviceID(), pwd, deviceInfo);
                break;
            case 1:
                call = getLoginService().loginEmail(input, "1", AppPreferences.getInstance().getDeviceID(), pwd, deviceInfo);
                break;
            case 2:
                call = getLoginService().loginDni(input, "1",  AppPreferences.getInstance().getDeviceID(), pwd, deviceInfo);
                break;
        }
        doRequest(call, callback, LOGTAG);
    }

}
