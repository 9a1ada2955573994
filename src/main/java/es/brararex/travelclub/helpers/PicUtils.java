package es.brararex.travelclub.helpers;

import android.widget.ImageView;

import es.brararex.base.picasso.PicassoBrararex;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.R;

/**
 * Utilidades para picasso
 */

public class PicUtils {

    /**
     * Pone una imagen dentro de un imageView. Si la imagen es mas grande que el view, se reescala dentro del view
     * @param src URL de la imagen
     * @param imageView view donde poner la imagen
     */
    public static void fillImageCenterInside(String src, ImageView imageView){


        String url;

        if(!src.startsWith("http")) {
            url = AppConstants.URL_START + src;
        }else{
            url = src;
        }

        PicassoBrararex.getPicasso().load(url)
                .fit().centerInside()
                .placeholder(R.drawable.placeholder_3)
                .error(R.drawable.placeholder_3)
                .into(imageView);

    }

    /**
     * Pone una imagen dentro de un imageView, escalada para llenar el view y recortando lo que sobre
     * @param src URL de la imagen
     * @param imageView view donde poner la imagen
     */
    public static void fillImageCenterCrop(String src, ImageView imageView){

        String url;

        if(!src.startsWith("http")) {
            url = AppConstants.URL_START + src;
        }else{
            url = src;
        }

        PicassoBrararex.getPicasso().load(url)
                .fit().centerCrop()
                .placeholder(R.drawable.placeholder_3)
                .error(R.drawable.placeholder_3)
                .into(imageView);

    }

    /**
     * Pone una imagen dentro de un imageView.
     * @param src URL de la imagen
     * @param imageView view donde poner la imagen
     */
    public static void fillImageSimple(String src, ImageView imageView){

        String url;

        if(!src.startsWith("http")) {
            url = AppConstants.URL_START + src;
        }else{
            url = src;
        }

        PicassoBrararex.getPicasso().load(url).into(imageView);

    }

    /**
     * Pone una imagen dentro de un imageView.
     * @param src URL de la imagen
     * @param imageView view donde poner la imagen
     */
    public static void fillImageFit(String src, ImageView imageView){

        String url;

        if(!src.startsWith("http")) {
            url = AppConstants.URL_START + src;
        }else{
            url = src;
        }
        PicassoBrararex.getPicasso().load(url)
                .fit()
                .placeholder(R.drawable.placeholder_3)
                .error(R.drawable.placeholder_3)
                .into(imageView);

    }

    public static void resizeImageCenterInside(String src, ImageView imageView, int width, int height){


        String url;


        if(!src.startsWith("http")) {
            url = AppConstants.URL_START + src;
        }else{
            url = src;
        }

        PicassoBrararex.getPicasso().load(url)
                .placeholder(R.drawable.placeholder_3)
                .resize(width, height)
                .centerInside()
                .error(R.drawable.placeholder_3)
                .into(imageView);

    }







}
