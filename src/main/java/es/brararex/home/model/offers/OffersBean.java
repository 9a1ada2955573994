/*
 * Gson bean for an offers payload made of a Fly, a Partner, a list of ExtraInfo and a list of
 * CarrouselPage, the last read from the JSON key offers. CarrouselAdapter reads carrouselPages
 * from the copy that AppPreferences returns to fill its pages. serialize and deserialize turn the
 * whole bean into JSON text and back.
 */
package es.brararex.home.model.offers;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.carrousel.CarrouselPage;
import es.brararex.home.model.globalposition.Partner;

import java.util.ArrayList;

public class OffersBean {

    @Expose
    @SerializedName("fly")
    public Fly fly = null;

    @Expose
    @SerializedName("partner")
    public Partner partner = null;

    @SerializedName("extra_info")
    @Expose
    public ArrayList<ExtraInfo> extraInfo = null;


    /**
     * The Java name differs from the JSON key offers; Gson matches by SerializedName, so renaming
     * the field keeps the JSON format, but changing the annotation does not.
     */
    @SerializedName("offers")
    @Expose
    public ArrayList<CarrouselPage> carrouselPages = null;

    public Fly getFly() {
        return fly;
    }

    public void setFly(Fly fly) {
        this.fly = fly;
    }

    public Partner getPartner() {
        return partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    public ArrayList<ExtraInfo> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ArrayList<ExtraInfo> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ArrayList<CarrouselPage> getCarrouselPages() {
        return carrouselPages;
    }

    public void setCarrouselPages(ArrayList<CarrouselPage> carrouselPages) {
        this.carrouselPages = carrouselPages;
    }
    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * Null input gives a bean with every field null, which CarrouselAdapter handles like a bean
     * with no pages.
     */
    public static OffersBean deserialize(String json) {
        if (json != null) {
            return new Gson().fromJson(json, OffersBean.class);
        } else {
            return new OffersBean();
        }
    }


}
