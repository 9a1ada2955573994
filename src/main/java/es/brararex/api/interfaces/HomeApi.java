/*
 * Declares the home-screen endpoints as a Retrofit interface. Each method only describes a request
 * and returns an unexecuted Call that the caller must execute or enqueue, and the converter parses
 * the body into the declared type. Most module methods POST the same form-encoded path with
 * module_id, device_type and tc_number and differ only in response type, so the caller must pick
 * the method that matches the module's kind. The leading slash in each path resolves against the
 * host root, dropping any path segment of the base URL.
 */
package es.brararex.api.interfaces;

import es.brararex.home.model.banner.BannerDetail;
import es.brararex.home.model.blog.BlogDetail;
import es.brararex.home.model.card.CardDetail;
import es.brararex.home.model.carrousel.CarrouselDetail;
import es.brararex.home.model.gifts.GiftsDetail;
import es.brararex.home.model.globalposition.GlobalPositionDetail;
import es.brararex.home.model.header.HeaderDetail;
import es.brararex.home.model.main.LastDateBackendUpdateBean;
import es.brararex.home.model.main.ModulesBean;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.home.model.places.PlacesDetail;
import es.brararex.home.model.shop.ShopDetail;
import es.brararex.home.model.squares.SquaresDetail;
import es.brararex.home.model.travels.TravelsDetail;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Instances come from Retrofit's create method; no implementation is written by hand.
 */
public interface HomeApi {

    /**
     * Sends module_id, device_type and tc_number as a form-urlencoded body; Retrofit leaves a null
     * field value out of the body.
     */
    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<BannerDetail> bannerModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<BlogDetail> blogModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<CardDetail> cardModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<CarrouselDetail> carrouselModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<GiftsDetail> giftsModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<GlobalPositionDetail> globalPositionModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<HeaderDetail> headerModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    /**
     * Takes no parameters and sends no user identifier.
     */
    @GET("/api/home/last_date_backend_update")
    Call<LastDateBackendUpdateBean> lastDateBackendUpdate();

    @GET("/api/home/config")
    Call<ModulesBean> modulesHome();

    /**
     * Uses its own path and no module_id, unlike the module methods.
     */
    @FormUrlEncoded
    @POST("/api/home/offers/")
    Call<OffersBean> offers(@Field("device_type") String device_type, @Field("tc_number") String tc_number);

    /**
     * This is the only module call with extra fields. The coordinates go as strings, so the caller
     * chooses their formatting, and the second one is posted under the name "length".
     */
    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<PlacesDetail> placesModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number, @Field("latitude") String latitude, @Field("length") String length);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<ShopDetail> shopModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<SquaresDetail> squaresModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

    @FormUrlEncoded
    @POST("/api/home/module/")
    Call<TravelsDetail> travelsModuleById(@Field("module_id") int moduleId, @Field("device_type") String device_type, @Field("tc_number") String tc_number);

}
