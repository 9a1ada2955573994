/*
 * Declares the login and onboarding endpoints as a Retrofit interface, each method returning an
 * unexecuted Call. Accounts can be identified by tc_number, dni or email. For the Facebook flows,
 * one path takes either a GET with a user token or a form POST that links a Facebook id to
 * credentials. Methods typed Call<Void> yield only the response status, since Retrofit does not
 * convert a body into Void.
 */
package es.brararex.api.interfaces;

import es.brararex.travelclub.beans.CarruselBean;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.beans.VersionBean;
import es.brararex.travelclub.beans.WebViewUrls;
import es.brararex.travelclub.beans.fb.OperationBean;
import es.brararex.travelclub.beans.fb.PrimerLoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * This is a GET on the same path as the three POST linking calls below; only the HTTP method
     * and the parameters set it apart.
     */
    @GET("/api/login/asocia_fb")
    Call<PrimerLoginBean> fbAsocia(@Query("user_token") String key);

    /**
     * The three linking variants share the path and the device, password and facebook_id fields,
     * and differ only in the identifier field: dni here, with email and tc_number below.
     */
    @FormUrlEncoded
    @POST("/api/login/asocia_fb")
    Call<OperationBean> fbDni(@Field("dni") String dni, @Field("device_type") String type, @Field("device_id") String deviceId, @Field("password") String password, @Field("device_info") String device_info, @Field("facebook_id") String facebook_id);

    @FormUrlEncoded
    @POST("/api/login/asocia_fb")
    Call<OperationBean> fbEmail(@Field("email") String email, @Field("device_type") String type, @Field("device_id") String deviceId, @Field("password") String password, @Field("device_info") String device_info, @Field("facebook_id") String facebook_id);

    /**
     * Signs in by facebook_id plus the device fields alone, with no password.
     */
    @FormUrlEncoded
    @POST("/api/login/login_fb")
    Call<UserBean> fbLogin(@Field("facebook_id") String facebook_id, @Field("device_type") String type, @Field("device_id") String deviceId);

    @GET("/api/login/primerlogin")
    Call<PrimerLoginBean> fbPrimerLogin(@Query("user_token") String key);

    @FormUrlEncoded
    @POST("/api/login/asocia_fb")
    Call<OperationBean> fbTcNumber(@Field("tc_number") String tc_number, @Field("device_type") String type, @Field("device_id") String deviceId, @Field("password") String password, @Field("device_info") String device_info, @Field("facebook_id") String facebook_id);

    @GET("/api/login/header_images")
    Call<CarruselBean> getCarrousel(@Query("version") String version);

    @GET("/api/login/webview_urls")
    Call<WebViewUrls> getWebViewlUrls(@Query("device_type") String type);

    @GET("/api/login/is_new_version")
    Call<VersionBean> isNewVersion(@Query("device_type") String type);

    /**
     * The three login variants all return a UserBean and differ in path and identifier field:
     * tc_number, dni or email.
     */
    @FormUrlEncoded
    @POST("/api/login/login")
    Call<UserBean> login(@Field("tc_number") String tc_number, @Field("device_type") String type, @Field("device_id") String deviceId, @Field("password") String password, @Field("device_info") String device_info);

    @FormUrlEncoded
    @POST("/api/login/login_dni")
    Call<UserBean> loginDni(@Field("dni") String dni, @Field("device_type") String type, @Field("device_id") String deviceId, @Field("password") String password, @Field("device_info") String device_info);

    @FormUrlEncoded
    @POST("/api/login/login_email")
    Call<UserBean> loginEmail(@Field("email") String email, @Field("device_type") String type, @Field("device_id") String deviceId, @Field("password") String password, @Field("device_info") String device_info);

    @FormUrlEncoded
    @POST("/api/login/register_oblazo")
    Call<Void> registerOblazo(@Field("device_type") String type, @Field("device_id") String deviceId, @Field("tc_number") String tc_number);

    /**
     * Form fields map one-to-one to the parameters; a null value, such as an unknown tc_number, is
     * dropped from the body.
     */
    @FormUrlEncoded
    @POST("/api/login/send_mail")
    Call<Void> sendMail(@Field("device_type") String type, @Field("question") String question, @Field("motive") String motive, @Field("email") String email, @Field("tc_number") String tcNumber, @Field("to") String to);

}
