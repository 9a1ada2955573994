/*
 * Holds one shop as exchanged in JSON through Gson, with each field mapped to a service key by
 * @SerializedName. serialize and deserialize convert a whole Shop to and from a JSON string. The
 * fields keep raw values, while getLogoUrl derives a cleaned logo URL on each call, which the copy
 * constructor picks up.
 */
package es.brararex.shopwidget.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shop {
    @Expose
    @SerializedName(value = "cdTienda")
    public int shopId;

    @Expose
    @SerializedName(value = "dcTienda")
    public String name;

    @Expose
    @SerializedName(value = "dlURLLogo")
    public String logoUrl;

    @Expose
    @SerializedName(value = "dlURLEnlaceFormateado")
    public String informedUrl;

    @Expose
    @SerializedName(value = "ofertaBase")
    public String ofertaBase;

    public Shop() {

    }

    /**
     * Stores the arguments as given; no "v7." removal happens on the way in.
     */
    public Shop(int shopId, String name, String logoUrl, String informedUrl, String ofertaBase) {
        this.shopId = shopId;
        this.name = name;
        this.logoUrl = logoUrl;
        this.informedUrl = informedUrl;
        this.ofertaBase = ofertaBase;
    }

    /**
     * Copies through the getters, so the copy's logoUrl already has "v7." removed.
     */
    public Shop(Shop shop) {
        this.shopId = shop.getShopId();
        this.name = shop.getName();
        this.logoUrl = shop.getLogoUrl();
        this.informedUrl = shop.getInformedUrl();
        this.ofertaBase = shop.getOfertaBase();
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The stored field is left untouched, so only setLogoUrl(getLogoUrl()) would make the removal
     * permanent.
     */
    public String getLogoUrl() {
        // Quita el "v7." del enlace.
        String logoUrlFormated = logoUrl;
        // A null logoUrl stays null. Every occurrence is removed, not only a prefix: "av7.bv7.c"
        // becomes "abc".
        if (logoUrlFormated != null) {
            logoUrlFormated = logoUrlFormated.replace("v7.", "");
        }
        return logoUrlFormated;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getInformedUrl() {
        return informedUrl;
    }

    public void setInformedUrl(String informedUrl) {
        this.informedUrl = informedUrl;
    }

    public String getOfertaBase() {
        return ofertaBase;
    }

    public void setOfertaBase(String ofertaBase) {
        this.ofertaBase = ofertaBase;
    }

    public String serialize() {
        // Gson reads the fields directly rather than the getters, so the JSON keeps logoUrl raw,
        // any "v7." included. Null fields are left out by Gson's default settings.
        return new Gson().toJson(this);
    }

    public static Shop deserialize(String string) {
        if (string != null) {
            return new Gson().fromJson(string, Shop.class);
        }

        // A null input yields an empty Shop rather than null, with shopId 0 and every string null.
        return new Shop();
    }
}
