/*
 * Models the carousel document: a version plus separate "public" and "private" lists of entries.
 * getAllPictures picks one list by login state and flattens it to image sources, feeding a list of
 * strings to picture displays. Gson handles JSON in both directions.
 */
package es.brararex.travelclub.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class CarruselBean {


    @SerializedName("ver")
    @Expose
    public String ver;
    /**
     * Starts as an empty list so a document without "public" still iterates to nothing.
     */
    @SerializedName("public")
    @Expose
    public List<CarrouselDataBean> _publicBean = new ArrayList<>();
    /**
     * Same empty default as the public list, keyed "private" in JSON.
     */
    @SerializedName("private")
    @Expose
    public List<CarrouselDataBean> _privateBean = new ArrayList<>();


    // TIPO PAGINAS
    public static final int TYPE_WEBVIEW = 1;
    public static final int TYPE_INTERN = 2;
    public static final int TYPE_BROWSER = 3;


    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public List<CarrouselDataBean> get_publicBean() {
        return _publicBean;
    }

    public void set_publicBean(List<CarrouselDataBean> _publicBean) {
        this._publicBean = _publicBean;
    }

    public List<CarrouselDataBean> get_privateBean() {
        return _privateBean;
    }

    public void set_privateBean(List<CarrouselDataBean> _privateBean) {
        this._privateBean = _privateBean;
    }


    /**
     * @param logged If True is the user is logged and will return only the private images else only public images
     * @return Returns a list with all the images URL from the json
     */
    public ArrayList<String> getAllPictures(boolean logged) {
        final ArrayList<String> arrayImages = new ArrayList<>();
        // Exactly one list is read: logged in gives only private sources, otherwise only public;
        // entries keep JSON order, e.g. two private entries give two sources.
        if (logged) {
            for (CarrouselDataBean carrouselDataBean : get_privateBean()) {
                arrayImages.add(carrouselDataBean.getSrc());
            }
        } else {
            for (CarrouselDataBean carrouselDataBean : get_publicBean()) {
                arrayImages.add(carrouselDataBean.getSrc());
            }
        }
        return arrayImages;
    }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static CarruselBean deserialize(String json) {

        // A null string gives a bean with null version and both lists empty, so getAllPictures
        // returns an empty list.
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, CarruselBean.class);
        } else {
            return new CarruselBean();
        }
    }
}
