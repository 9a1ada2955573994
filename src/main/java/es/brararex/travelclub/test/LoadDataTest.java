/*
 * Supplies ready-made data objects and image URLs for screens, mostly by reading JSON files
 * bundled as raw resources. getJsonFromResource reads one raw resource as UTF-8 text, and each
 * module getter passes its own resource id to it and maps the result with a new Gson into one
 * model class. Random picture selection picks from the fixed PICTURES_LIST. The shop widget config
 * is built directly in code rather than from JSON.
 */
package es.brararex.travelclub.test;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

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
import es.brararex.shopwidget.model.Shop;
import es.brararex.shopwidget.model.WidgetConfig;
import es.brararex.travelclub.App;
import es.brararex.travelclub.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

/**
 * Ayudas para mostrar datos de test
 */

public class LoadDataTest {


    /**
     * The valid index range for getRandomInt comes from this list's size, so adding or removing
     * entries changes which indexes it can return.
     */
    private static final ImmutableList<String> PICTURES_LIST = ImmutableList.of(
            "http://www.trbimg.com/img-51bb7a1d/turbine/la-et-mg-robert-downey-jr-makes-little-boy-cry-iron-man-20130614-thumbnail/150/1x1",
            "http://www.thatfilmguy.net/wp-content/uploads/2014/07/tropic-thunder-robert-downey-jr-150x150.jpg",
            "http://www-deadline-com.vimg.net/wp-content/uploads/2012/10/stiller__121026215330-150x150.png",
            "http://lanoticia.pe/wp-content/uploads/2013/10/Robert-Downey-Jr.-150x150.jpg",
            "http://images.example/profiles/profile_75sq.jpg");

    /**
     * @return lista de url de fotos para probar el pager
     */
    public static ArrayList<String> getPicturesPager(){

        // Returns a new list on each call, with the four slide URLs in the order they should
        // appear.
        ArrayList<String> list = new ArrayList<String>();


        list.add("https://assets.example/app/slides/slide1a.jpg");



        list.add("https://assets.example/app/slides/slide2.jpg");



        list.add("https://assets.example/app/slides/slide3.jpg");

        list.add("https://assets.example/app/slides/slide4.jpg");


        return list;
    }


    public static String getPictureUrl(){
        return PICTURES_LIST.get(getRandomInt());
    }

    /**
     * Makes a new Random on each call and reseeds it from its own first value; nextInt(size) gives
     * 0 up to size-1, so with the 5 current entries the result is 0 to 4 and get() never goes out
     * of range.
     */
    public static int getRandomInt(){
        Random rand = new Random();
        rand.setSeed(rand.nextLong());

        // Obtiene un índice entre 0 y el último de la lista.
        return rand.nextInt(PICTURES_LIST.size());
    }


    /**
     * Reads the whole raw resource into a String; if reading fails, the error is printed and
     * whatever was read before the failure is returned, which may be an empty string.
     */
    public static String getJsonFromResource(int resource){


        // Relies on App.getContext() being available, since the resource is opened through it.
        InputStream inputStream = App.getContext().getResources().openRawResource(resource);

        Writer writer = new StringWriter();

        char[] buffer = new char[1024];

        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            int n;
            // read returns -1 at the end of the stream; a chunk can be shorter than the buffer, so
            // only n chars are copied. For example, 2500 chars are read as 1024, 1024 and 452.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the underlying stream here runs on success and on failure alike.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return writer.toString();

    }


    public static LastDateBackendUpdateBean getLastDateBackendUpdateResult(){
        LastDateBackendUpdateBean lastDateBackendUpdateBean = new LastDateBackendUpdateBean();
        // Sets the last backend update date to 0.
        lastDateBackendUpdateBean.setLastDateBackendUpdate(0L);
        return lastDateBackendUpdateBean;

    }

    /**
     * Each getter from here on uses the same pattern; if the resource text is empty, Gson's
     * fromJson returns null instead of an object.
     */
    public static ModulesBean getModulesBeanResult(){

        String json = getJsonFromResource(R.raw.json_modules);

        Gson gson = new Gson();

        return gson.fromJson(json, ModulesBean.class);

    }

    public static OffersBean getOffersResult(){

        String json = getJsonFromResource(R.raw.json_offers);

        Gson gson = new Gson();

        return gson.fromJson(json, OffersBean.class);

    }

    public static GlobalPositionDetail getGlobalPositionModule(){

        String json = getJsonFromResource(R.raw.json_globalposition);

        Gson gson = new Gson();

        return gson.fromJson(json, GlobalPositionDetail.class);

    }

    public static BannerDetail getBannerModule(){

        String json = getJsonFromResource(R.raw.json_banner);

        Gson gson = new Gson();

        return gson.fromJson(json, BannerDetail.class);

    }

    public static CarrouselDetail getCarrouselResult(){

        String json = getJsonFromResource(R.raw.json_carrousel);

        Gson gson = new Gson();

        return gson.fromJson(json, CarrouselDetail.class);

    }

    public static HeaderDetail getHeaderResult(){

        String json = getJsonFromResource(R.raw.json_header);

        Gson gson = new Gson();

        return gson.fromJson(json, HeaderDetail.class);


    }

    public static PlacesDetail getPlacesModule(){

        String json = getJsonFromResource(R.raw.json_places);

        Gson gson = new Gson();

        return gson.fromJson(json, PlacesDetail.class);

    }

    public static SquaresDetail getSquaresModule(){

        String json = getJsonFromResource(R.raw.json_squares);

        Gson gson = new Gson();

        return gson.fromJson(json, SquaresDetail.class);

    }

    public static CardDetail getCardResult(){


        String json = getJsonFromResource(R.raw.json_card);

        Gson gson = new Gson();

        return gson.fromJson(json, CardDetail.class);

    }

    public static ShopDetail getShopResult(){


        String json = getJsonFromResource(R.raw.json_shop);

        Gson gson = new Gson();

        return gson.fromJson(json, ShopDetail.class);

    }

    public static GiftsDetail getGiftsResult(){


        String json = getJsonFromResource(R.raw.json_gifts);

        Gson gson = new Gson();

        return gson.fromJson(json, GiftsDetail.class);

    }

    public static TravelsDetail getTravelsResult(){


        String json = getJsonFromResource(R.raw.json_travels);

        Gson gson = new Gson();

        return gson.fromJson(json, TravelsDetail.class);

    }


    public static BlogDetail getBlogResult(){


        String json = getJsonFromResource(R.raw.json_blog);

        Gson gson = new Gson();

        return gson.fromJson(json, BlogDetail.class);

    }


    /**
     * The four shops get ids 1 to 4, and shopsIds lists those same ids in the same order, so the
     * two lists match entry by entry.
     */
    public static WidgetConfig getShopWidget(){

        ArrayList<Shop> shopsList = new ArrayList<>();
        shopsList.add(new Shop(1, "Disneyland", "https://portal.example/imagenes/NW_conseguirpuntos/logos/compra_online/logo_disney.gif", "https://www.disney.es", ""));
        shopsList.add(new Shop(2, "Telepizza", "https://bydays.com/sevilla-blog/wp-content/uploads/2017/06/logo_telepizza-800x477.jpg", "https://www.telepizza.es", ""));
        shopsList.add(new Shop(3, "Repsol", "http://www.brandemia.org/wp-content/uploads/2012/06/logo_repsol_principal.jpg", "https://www.repsol.es", ""));
        shopsList.add(new Shop(4, "Eroski", "https://portal.example/imagenes/NW_conseguirpuntos/logos/compra_online/logo_eroski_online.gif", "https://www.eroski.es", ""));

        ArrayList<Integer> shopsIds = new ArrayList<>();
        shopsIds.add(1);
        shopsIds.add(2);
        shopsIds.add(3);
        shopsIds.add(4);

        return new WidgetConfig(null,"tc_number", shopsList, shopsIds);
    }


}
