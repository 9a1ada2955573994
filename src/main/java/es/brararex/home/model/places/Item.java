/*
 * Maps one place entry: a logo, a link and the tracking fields for it. analytics is null when the
 * JSON has no "analytics" object.
 */
package es.brararex.home.model.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.Analytics;

public class Item {

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("analytics")
    @Expose
    private Analytics analytics;

    public String getLogo() {
        return logo;
    }

    public String getLink() {
        return link;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
