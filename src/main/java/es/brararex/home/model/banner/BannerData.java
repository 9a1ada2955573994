package es.brararex.home.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.Analytics;

/**
 * type and destination are the navigation pair handed to the host (type "1" web, "2" app
 * section, "3" external).
 */
public class BannerData {

    @SerializedName("src")
    @Expose
    private String src;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("destination")
    @Expose
    private String destination;

    @SerializedName("analytics")
    @Expose
    private Analytics analytics;

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public String getDestination() {
        return destination;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
