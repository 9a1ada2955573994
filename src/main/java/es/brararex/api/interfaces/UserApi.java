/*
 * Declares the user, mailbox and widget endpoints as a Retrofit interface, each method returning
 * an unexecuted Call.
 */
package es.brararex.api.interfaces;

import es.brararex.shopwidget.model.WidgetConfig;
import es.brararex.travelclub.beans.InboxBean;
import es.brararex.travelclub.beans.UserinfoBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * Both values go in the query string, not in a form body.
     */
    @GET("/api/user/mailbox")
    Call<InboxBean> getCountInbox(@Query("tc_number") String tcNumber, @Query("device_type") String type);

    @GET("/api/widgets/user")
    Call<WidgetConfig> getShopWidget(@Query("user_id") String user_id);

    @GET("/api/user/user")
    Call<UserinfoBean> getUser(@Query("device_type") String type);

    @FormUrlEncoded
    @POST("/api/user/logout")
    Call<Void> logout(@Field("device_type") String type);

    @FormUrlEncoded
    @POST("/api/widgets/newconfig")
    Call<Void> setWidgetConfig(@Field("widget_config[]") ArrayList<Integer> widgetConfig, @Field("user_id") String userId);

    @GET("/api/user/update_device_id")
    Call<Void> updateDeviceId(@Query("device_type") String deviceType, @Query("device_id") String deviceId);

}
