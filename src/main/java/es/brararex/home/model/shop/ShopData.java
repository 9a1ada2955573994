/*
 * Maps the shop module: its display type, image, link and tracking data. type is a primitive int,
 * so a JSON without "type" yields 0, and that value hides the module.
 */
package es.brararex.home.model.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.Analytics;

/**
 * Type 0 hides the module.
 */
public class ShopData {

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("analytics")
    @Expose
    private Analytics analytics;

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
